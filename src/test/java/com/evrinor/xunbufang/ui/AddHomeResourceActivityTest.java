/*
 * Walks the two-step add-listing screen: an owner step, then a listing step, both on one activity
 * whose action-bar title names the step. owner fills and confirms the owner fields, and nextStep
 * moves on once the listing fields exist. The tests check the publish notice that only the first
 * add shows, the field checks of each step in order, a duplicate owner and StubServer refusals,
 * and that a published listing heads the main screen's ALL and under-review tabs. The last part
 * recreates the activity on the listing step and checks that the step and the typed values
 * survive.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;

import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddHomeResourceActivityTest extends ListingTest {

    static AddHomeResourceActivity add(Intent intent) {
        return Robolectric.buildActivity(AddHomeResourceActivity.class, intent).setup().get();
    }

    /**
     * Every owner field is overwritten on each call, blank strings included, so nothing typed
     * earlier carries into the next try.
     */
    static void owner(AddHomeResourceActivity a, String name, String mobile, String phone, String ext) {
        type(a, R.id.add_owner_name, name);
        type(a, R.id.add_owner_mobile, mobile);
        type(a, R.id.add_owner_telephone, phone);
        type(a, R.id.add_owner_telephone_extension, ext);
        click(a, R.id.btn_add_sure);
    }

    static void nextStep(AddHomeResourceActivity a) {
        owner(a, "业主孔先生", "13700001111", "", "");
        // The listing step counts as reached once its property-name field exists. settle then lets
        // pending answers arrive before the step is used.
        waitFor("the listing step", () -> a.findViewById(R.id.add_property_name) != null);
        settle();
    }

    @Test
    public void noticeOnceThenOwnerThenAListingThatShowsInAllAndVerifying() {
        signIn();
        click(main(), R.id.btn_add_home_resource);
        // The first add also starts the publish notice, whose WebView loads the notice page.
        AddHomeResourceActivity a = add(started(AddHomeResourceActivity.class));
        PublishNoteActivity note = Robolectric.buildActivity(PublishNoteActivity.class,
                started(PublishNoteActivity.class)).setup().get();
        assertEquals("https://api.notice.example:8001/v1/page/publish-notice",
                shadowOf((WebView) note.findViewById(R.id.wv)).getLastLoadedUrl());
        // The know button finishes the notice and leaves the add screen on its owner step.
        click(note, R.id.know_btn);
        assertTrue(note.isFinishing());
        assertEquals("添加业主信息", a.getSupportActionBar().getTitle());

        nextStep(a);
        assertEquals("添加房源信息", a.getSupportActionBar().getTitle());
        // Choosing the suggestion for the typed text fills the gate, area, block and address from
        // that building.
        hint((AutoCompleteTextView) a.findViewById(R.id.add_property_name), "张江", "张江科创大厦");
        assertTexts(a, R.id.add_home_resource_gate, "2号楼", R.id.add_area, "浦东新区", R.id.add_block, "张江",
                R.id.add_property_address, "碧波路690号");
        pick(a, R.id.add_block, "张江");
        // The block picker offers three blocks, with the one filled in among them.
        assertEquals(Arrays.asList("陆家嘴", "张江", "世纪公园"), items());
        type(a, R.id.add_home_resource_floor, "8");
        type(a, R.id.add_home_resource_room, "801");
        type(a, R.id.add_building_area, "300");
        type(a, R.id.add_price_per_day, "5.5");
        pick(a, R.id.add_delivery_standards, "精装");
        click(a, R.id.add_btn_sure_release);
        waitFor("the published toast", () -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // After publishing, the main screen is started with NEW_TASK and CLEAR_TASK, which clears
        // the task stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started(MainActivity.class).getFlags());

        MainActivity main = main();
        List<String> all = rows(tab(main, 0));
        // 12 seeded listings + 1 new one = 13. The new one is first, and substring(16) skips the
        // row's first 16 characters, leaving its status and building.
        assertEquals(13, all.size());
        assertEquals(" 审核中 张江科创大厦", all.get(0).substring(16));
        List<String> verifying = rows(showTab(main, 1, "审核中"));
        // 4 seeded listings under review + 1 = 5, and the new listing heads this tab as well.
        assertEquals(5, verifying.size());
        assertEquals(all.get(0), verifying.get(0));
        tapRow(tab(main, 1), "张江科创大厦");
        HomeResourceDetailActivity d = detail(started(HomeResourceDetailActivity.class));
        // The detail screen shows the typed 5.5 with the unit text appended.
        assertTexts(d, R.id.detail_owner_name, "业主孔先生", R.id.detail_owner_mobile, "13700001111",
                R.id.detail_area_block, "浦东新区 - 张江", R.id.detail_delivery_standards, "精装",
                R.id.detail_price, "5.5元/㎡·天");

        // A second add starts nothing, because the notice is shown only once.
        add(new Intent());
        assertNull(started());
    }

    @Test
    public void ownerStepChecksInOrderAndRefusesAnOwnerOnRecord() {
        signIn();
        AddHomeResourceActivity a = add(new Intent());
        // Each row holds the name, mobile, phone and extension, then the field expected to carry
        // the error and the error text. Each row fixes one more field, so every check is reached
        // in turn.
        Object[][] steps = {
                {"", "", "", "", R.id.add_owner_name, "请填写业主姓名"},
                {"业主孔先生", "", "", "", R.id.add_owner_mobile, "手机号码和座机号码至少填写一项"},
                {"业主孔先生", "1370000", "", "12", R.id.add_owner_telephone, "填写分机号时请同时填写座机号码"},
                {"业主孔先生", "1370000", "6888", "12", R.id.add_owner_telephone, "座机号码格式不正确"},
                {"业主孔先生", "1370000", "68881234", "12", R.id.add_owner_mobile, "请输入11位手机号码"}};
        for (Object[] s : steps) {
            owner(a, (String) s[0], (String) s[1], (String) s[2], (String) s[3]);
            // String.valueOf turns a missing error into "null", so the assertion fails with a
            // readable mismatch instead of a NullPointerException.
            assertEquals(s[5], String.valueOf(error(a, (int) s[4])));
        }
        // Typing "5" leaves the mobile field empty, so that input is filtered as it is typed.
        type(a, R.id.add_owner_mobile, "5");
        assertEquals("", text(a, R.id.add_owner_mobile));

        // StubServer already has an owner with this mobile. The refusal comes as an alert, and the
        // listing step never appears.
        owner(a, "业主孔先生", "13912340100", "", "");
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(refusal).getTitle().toString());
        assertEquals("该业主的联系方式已被录入，不能重复添加", shadowOf(refusal).getMessage().toString());
        assertNull(a.findViewById(R.id.add_property_name));
    }

    @Test
    public void listingStepChecksInOrderFiltersThePriceAndShowsARefusal() {
        signIn();
        ActivityController<AddHomeResourceActivity> controller = Robolectric.buildActivity(AddHomeResourceActivity.class).setup();
        AddHomeResourceActivity a = controller.get();
        started(PublishNoteActivity.class);
        nextStep(a);
        // Each row holds a field, a value that satisfies it, and the error expected before it is
        // filled. Each pass taps publish, checks the error, then fills the field.
        Object[][] steps = {
                {R.id.add_property_name, "新大楼", "请填写楼盘名称"},
                {R.id.add_property_address, "新路1号", "请填写楼盘地址"},
                {R.id.add_area, "徐汇区", "请选择区域"},
                {R.id.add_block, "徐家汇", "请选择板块"},
                {R.id.add_home_resource_floor, "3", "请填写楼层"},
                {R.id.add_home_resource_room, "301", "请填写房号"},
                {R.id.add_building_area, "90", "请填写面积"},
                {R.id.add_price_per_day, "123", "日租金和月租金至少填写一项"}};
        for (Object[] s : steps) {
            // Resetting the toasts makes sure a picker check reads this tap's toast and not an
            // older one.
            ShadowToast.reset();
            click(a, R.id.add_btn_sure_release);
            int field = (int) s[0];
            // Area and block are pickers: their errors come as toasts, and they are set with pick
            // instead of type.
            boolean picker = field == R.id.add_area || field == R.id.add_block;
            assertEquals(s[2], picker ? ShadowToast.getTextOfLatestToast() : String.valueOf(error(a, field)));
            if (picker) {
                pick(a, field, (String) s[1]);
            } else {
                type(a, field, (String) s[1]);
            }
        }
        // Of the typed "123" the daily price field keeps "12".
        assertEquals("12", text(a, R.id.add_price_per_day));

        StubServer.refusePath = "office/addProperty";
        click(a, R.id.add_btn_sure_release);
        // A refused publish shows the server-busy toast, and no other screen is started.
        waitFor("the refusal", () -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started());

        // Turned while on the listing step: the step stays, with what was typed, and back works.
        AddHomeResourceActivity turned = controller.recreate().get();
        // The recreated activity is still on the listing step and still holds the typed room
        // number.
        assertEquals("添加房源信息", turned.getSupportActionBar().getTitle());
        assertEquals("301", text(turned, R.id.add_home_resource_room));
        // Back from the listing step returns to the owner step with the owner name kept, instead
        // of leaving the screen.
        turned.onBackPressed();
        settle();
        assertEquals("添加业主信息", turned.getSupportActionBar().getTitle());
        assertEquals("业主孔先生", text(turned, R.id.add_owner_name));
    }
}
