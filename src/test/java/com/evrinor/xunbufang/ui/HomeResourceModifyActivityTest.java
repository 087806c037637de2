/*
 * Exercises the listing edit screen opened from the saved listing's detail. It covers the
 * prefilled fields, the building-name hints that fill area, block and address, the area and block
 * pickers, input filters, and the order of checks on submit. A successful update restarts the main
 * screen, and the edited values show in tab 0 and in the detail. A refused update, forced through
 * StubServer.refusePath, shows the busy-server toast and starts nothing. Validation is walked one
 * field at a time: each step repairs the previous failure, so the next check becomes the first to
 * fail.
 */
package com.evrinor.xunbufang.ui;

import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.evrinor.xunbufang.MainActivity;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.response.HomeResource;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class HomeResourceModifyActivityTest extends ListingTest {

    /** The modify screen of the saved listing, opened from its detail. */
    static HomeResourceModifyActivity modify() {
        // signIn drains every start made by the login. From there the path runs main tab 0, then
        // the detail, then its modify button. The modify screen is built from the exact intent the
        // detail started.
        signIn();
        tapRow(tab(main(), 0), "大宁商务中心");
        HomeResourceDetailActivity detail = detail(started(HomeResourceDetailActivity.class));
        click(detail, R.id.detail_btn_modify);
        HomeResourceModifyActivity m = Robolectric.buildActivity(HomeResourceModifyActivity.class,
                started(HomeResourceModifyActivity.class)).setup().get();
        // Settled before returning, so callers can read the prefilled fields at once.
        settle();
        return m;
    }

    /** Types the edits (id, text...), submits, and expects the error on the field and no update. */
    static void refused(HomeResourceModifyActivity m, int field, String error, Object... edits) {
        // edits pairs a view id with the text to type. An odd count fails on edits[i + 1], and the
        // casts need an Integer and a String.
        for (int i = 0; i < edits.length; i += 2) type(m, (int) edits[i], (String) edits[i + 1]);
        click(m, R.id.add_btn_sure_modify);
        // String.valueOf turns a missing error into the text "null", so the failure message still
        // shows what was found.
        assertEquals(error, String.valueOf(error(m, field)));
        // A refused form must not start any screen.
        assertNull(started());
    }

    @Test
    public void theEditedListingIsStoredAndShownOnTheMainScreen() {
        HomeResourceModifyActivity m = modify();
        assertTexts(m, R.id.modify_owner_name, "业主陈先生", R.id.modify_owner_mobile, "13912340109",
                R.id.modify_property_name, "大宁商务中心", R.id.modify_area, "静安区", R.id.modify_block, "大宁",
                R.id.modify_property_address, "共和新路1898号", R.id.modify_home_resource_floor, "14",
                R.id.modify_home_resource_room, "1401", R.id.modify_building_area, "440",
                R.id.modify_delivery_standards, "拎包办公", R.id.modify_price_per_day, "9.00",
                R.id.modify_price_per_month, "118800.00");

        // Choosing a server hint fills area, block and address from the chosen building.
        hint((AutoCompleteTextView) m.findViewById(R.id.modify_property_name), "陆家嘴", "陆家嘴金融中心");
        assertTexts(m, R.id.modify_property_name, "陆家嘴金融中心", R.id.modify_area, "浦东新区", R.id.modify_block, "陆家嘴",
                R.id.modify_property_address, "世纪大道100号");
        pick(m, R.id.modify_block, "世纪公园");
        // items() reads the latest picker dialog, here the block list of the current area.
        assertEquals(Arrays.asList("陆家嘴", "张江", "世纪公园"), items());
        // Changing the area replaces the block list and empties the block field, which is why a
        // block is picked again below.
        pick(m, R.id.modify_area, "徐汇区");
        assertEquals(Arrays.asList("浦东新区", "徐汇区", "静安区", "长宁区"), items());
        assertEquals("", text(m, R.id.modify_block));
        pick(m, R.id.modify_block, "漕河泾");
        assertEquals(Arrays.asList("徐家汇", "漕河泾", "徐汇滨江"), items());
        pick(m, R.id.modify_delivery_standards, "简装");
        type(m, R.id.modify_owner_name, "业主陈女士");
        type(m, R.id.modify_home_resource_floor, "20");

        click(m, R.id.add_btn_sure_modify);
        waitFor("the saved toast", () -> "房源修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(MainActivity.class).getFlags());
        MainActivity main = main();
        // substring(16) drops the first 16 characters, the creation time in the row's "time status
        // name" layout. What remains is the space, the status and the building.
        assertEquals(" 审核中 陆家嘴金融中心", rows(tab(main, 0)).get(0).substring(16));
        tapRow(tab(main, 0), "陆家嘴金融中心");
        HomeResourceDetailActivity d = detail(started(HomeResourceDetailActivity.class));
        // Only the area and block were picked again afterwards, so the address keeps the value the
        // hint filled in.
        assertTexts(d, R.id.detail_area_block, "徐汇区 - 漕河泾", R.id.detail_property_address, "世纪大道100号",
                R.id.detail_delivery_standards, "简装", R.id.detail_owner_name, "业主陈女士", R.id.detail_floor, "20 楼");
    }

    @Test
    public void aListingWithNoDeliveryStandardOpensItsPickerWithNoneChosen() {
        signIn();
        tapRow(tab(main(), 0), "大宁商务中心");
        click(detail(started(HomeResourceDetailActivity.class)), R.id.detail_btn_modify);
        Intent intent = started(HomeResourceModifyActivity.class);
        // The listing parcel is read from the started intent, its delivery standard blanked, and
        // the parcel put back. The modify screen therefore opens with no standard, and the picker
        // selects no index (-1).
        HomeResource listing = intent.getParcelableExtra("homeResource");
        listing.setDelivery_standards("");
        HomeResourceModifyActivity m = Robolectric.buildActivity(HomeResourceModifyActivity.class,
                intent.putExtra("homeResource", listing)).setup().get();
        click(m, R.id.modify_delivery_standards);
        assertEquals(-1, ((MaterialDialog) ShadowDialog.getLatestDialog()).getSelectedIndex());
    }

    @Test
    public void filtersInputChecksTheFormInOrderAndShowsARefusedUpdate() {
        HomeResourceModifyActivity m = modify();
        // The owner mobile filter rejects a leading 5 but keeps a leading 1.
        type(m, R.id.modify_owner_mobile, "5");
        assertEquals("", text(m, R.id.modify_owner_mobile));
        type(m, R.id.modify_owner_mobile, "1");
        assertEquals("1", text(m, R.id.modify_owner_mobile));
        // Each pair is typed text, then kept text. A lone dot is dropped, the integer part stops
        // at two digits, a second dot is dropped, and decimals stop at two, so "1.234" keeps
        // "1.23".
        String[][] prices = {{".", ""}, {"123", "12"}, {"12.5.", "12.5"}, {"1.234", "1.23"}};
        for (String[] p : prices) {
            type(m, R.id.modify_price_per_day, p[0]);
            // p[0] doubles as the assertion message, naming the input that failed.
            assertEquals(p[0], p[1], text(m, R.id.modify_price_per_day));
        }
        refused(m, R.id.modify_owner_name, "请填写业主姓名", R.id.modify_owner_name, "");
        refused(m, R.id.modify_owner_mobile, "手机号码和座机号码至少填写一项",
                R.id.modify_owner_name, "业主陈先生", R.id.modify_owner_mobile, "");
        // The order shown is: an extension needs a landline, then the mobile must have 11 digits,
        // then the building name is required, and only then must the landline reach 7 digits.
        refused(m, R.id.modify_owner_telephone, "填写分机号时请同时填写座机号码",
                R.id.modify_owner_mobile, "139123", R.id.modify_owner_telephone_extension, "12");
        refused(m, R.id.modify_owner_mobile, "请输入11位手机号码", R.id.modify_owner_telephone, "6888");
        refused(m, R.id.modify_property_name, "请填写楼盘名称",
                R.id.modify_owner_mobile, "13912340109", R.id.modify_property_name, "");
        refused(m, R.id.modify_owner_telephone, "座机号码不能少于7位", R.id.modify_property_name, "大宁商务中心");
        refused(m, R.id.modify_property_address, "请填写楼盘地址",
                R.id.modify_owner_telephone, "68881234", R.id.modify_property_address, "");
        // The address error is also raised as a toast.
        assertEquals("请填写楼盘地址", ShadowToast.getTextOfLatestToast());
        type(m, R.id.modify_property_address, "共和新路1898号");
        // Switching the area empties the block. A missing block is reported only as a toast, so
        // submit is clicked directly rather than through refused().
        pick(m, R.id.modify_area, "长宁区");
        click(m, R.id.add_btn_sure_modify);
        assertEquals("请选择板块", ShadowToast.getTextOfLatestToast());
        pick(m, R.id.modify_block, "虹桥");
        refused(m, R.id.modify_home_resource_floor, "请填写楼层", R.id.modify_home_resource_floor, "");
        refused(m, R.id.modify_home_resource_room, "请填写房号",
                R.id.modify_home_resource_floor, "3", R.id.modify_home_resource_room, "");
        refused(m, R.id.modify_building_area, "请填写面积",
                R.id.modify_home_resource_room, "301", R.id.modify_building_area, "");
        // With both rents empty, the error lands on the daily rent field.
        refused(m, R.id.modify_price_per_day, "日租金和月租金至少填写一项",
                R.id.modify_building_area, "90", R.id.modify_price_per_day, "", R.id.modify_price_per_month, "");
        type(m, R.id.modify_price_per_month, "20000");

        // Every field now passes, so the refused update endpoint is the only cause of the toast.
        StubServer.refusePath = "office/updateProperty";
        click(m, R.id.add_btn_sure_modify);
        waitFor("the refusal", () -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started());
    }
}
