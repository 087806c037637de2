/*
 * Covers the listing detail screen opened from tab 0 of the main screen. It checks how the screen
 * fills and hides rows for three seeded listings, and how a rejected listing's memo row opens its
 * reasons. Deletion sits behind a confirm dialog. The stub server first refuses deletion through
 * StubServer.refusePath, then allows it once refusePath is reset. A successful delete restarts
 * MainActivity with a cleared task, and tab 0 no longer lists the deleted building.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeResourceDetailActivityTest extends ListingTest {

    /**
     * Taps the tab 0 row whose text ends with the name and builds the detail from the intent that
     * tap started. detail() also waits until the status text is filled.
     */
    static HomeResourceDetailActivity open(MainActivity main, String name) {
        tapRow(tab(main, 0), name);
        return detail(started(HomeResourceDetailActivity.class));
    }

    /**
     * Every given id must have the same visibility; with no ids nothing is checked.
     */
    static void assertVisibility(HomeResourceDetailActivity d, int visibility, int... rows) {
        for (int row : rows) assertEquals(visibility, d.findViewById(row).getVisibility());
    }

    @Test
    public void showsEveryFieldHidesEmptyRowsAndTheRejectReasons() {
        signIn();
        MainActivity main = main();

        HomeResourceDetailActivity d = open(main, "虹桥商务大厦");
        assertTexts(d, R.id.detail_home_status, "审核未通过", R.id.detail_memo, "点击查看无效原因 > ",
                R.id.detail_area_block, "长宁区 - 虹桥", R.id.detail_gate, "北楼",
                R.id.detail_floor, "16 楼", R.id.detail_area, "520 ㎡",
                R.id.detail_delivery_standards, "标准交付", R.id.detail_price, "10.00元/㎡·天",
                R.id.detail_owner_name, "业主卫先生", R.id.detail_owner_mobile, "13912340111");
        // For this rejected listing, the bottom action frame and the rows of its missing fields
        // stay hidden.
        assertVisibility(d, View.GONE, R.id.line_13, R.id.line_10, R.id.line_15, R.id.frame_bottom);
        // On a rejected listing the memo row starts RejectReasonActivity. Its list holds three
        // reasons, and position 1 is the second.
        d.findViewById(R.id.line_1).performClick();
        RejectReasonActivity reasons = Robolectric.buildActivity(RejectReasonActivity.class,
                started(RejectReasonActivity.class)).setup().get();
        ListView list = reasons.findViewById(R.id.reject_reason_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("面积与实际不符", text(list.getAdapter().getView(1, null, list), android.R.id.text1));

        d = open(main, "中山公园商务大厦");
        assertTexts(d, R.id.detail_memo, "房源地址与楼盘不符", R.id.detail_property_mobile, "021－68880010");
        assertVisibility(d, View.GONE, R.id.line_5);
        d.findViewById(R.id.line_1).performClick();
        // For this listing the memo row starts nothing, since started() returns null when no start
        // is queued.
        assertNull(started());

        d = open(main, "大宁商务中心");
        assertTexts(d, R.id.detail_home_status, "已保存", R.id.detail_memo, "房源审核结果将在1个工作日内通知您");
        assertVisibility(d, View.VISIBLE, R.id.detail_memo, R.id.frame_bottom);
        // The saved listing also shows its monthly rent with two decimals and a per-month unit.
        assertEquals("118800.00元/月", text(d, R.id.detail_month_price));
    }

    @Test
    public void deleteAsksFirstAndTheMainScreenOpensWithoutTheListing() {
        signIn();
        HomeResourceDetailActivity d = open(main(), "大宁商务中心");
        click(d, R.id.detail_btn_delete);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该房源吗？", shadowOf(confirm).getMessage().toString());
        // Cancelling the confirmation must start nothing.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertNull(started());

        // refusePath makes the stub server refuse the delete endpoint. Confirming then yields the
        // busy-server toast and no navigation.
        StubServer.refusePath = "office/1/deleteProperty";
        click(d, R.id.detail_btn_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the refusal", () -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started());

        StubServer.refusePath = null;
        click(d, R.id.detail_btn_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the main screen", () -> "房源已删除".equals(ShadowToast.getTextOfLatestToast()));
        Intent back = started(MainActivity.class);
        // The flags must equal NEW_TASK | CLEAR_TASK exactly, not merely include them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
        // A fresh main() reloads tab 0. Eleven rows remain, none for the deleted building, and the
        // rejected listing comes first.
        List<String> rows = rows(tab(main(), 0));
        assertEquals(11, rows.size());
        for (String row : rows) assertFalse(row, row.endsWith("大宁商务中心"));
        assertTrue(rows.get(0).endsWith("虹桥商务大厦"));
    }
}
