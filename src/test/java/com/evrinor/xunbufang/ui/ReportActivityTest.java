/*
 * Covers reporting a listing from the browse screen. A row's report icon starts ReportActivity for
 * a result. Its reason picker, the required-detail check and the confirmation dialog lead to a
 * finished report, whose result is handed back to replace that row; the report then shows in the
 * user's report list. StubServer.hold is a latch that holds the server's answers until it is
 * counted down, which lets the test tap before the reasons have loaded. The list-reading and
 * dialog helpers come from SeeOtherHomeActivityTest.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.names;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.open;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.press;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.row;
import static com.evrinor.xunbufang.ui.SeeOtherHomeActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReportActivityTest extends AppTest {

    /** Opens the reason picker once the reasons have arrived and taps the one at that position. */
    static MaterialDialog pickReason(Activity report, int position) {
        // Until the reasons arrive a tap opens nothing.
        waitFor("the report reasons", () -> {
            // Compares dialog identity before and after the tap, so the wait ends only once a tap
            // opened a new dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            click(report, R.id.check_report_reason);
            return ShadowDialog.getLatestDialog() != before;
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView items = dialog.getRecyclerView();
        // Tapping a reason item selects it and closes the picker, as the test checks afterwards.
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
        return dialog;
    }

    static void submit(Activity report) {
        click(report, R.id.action_report_submit);
    }

    @Test
    public void reportingADownloadedListingRecordsTheReportAndReplacesItsRow() {
        SeeOtherHomeActivity see = open();
        ListView list = see.findViewById(R.id.other_home);
        row(list, "南京西路中心大厦").findViewById(R.id.iv_report).performClick();
        ShadowActivity.IntentForResult request = shadowOf(see).getNextStartedActivityForResult();
        // Set before the screen is built, so the reason request started at setup is held and the
        // tap below opens no picker.
        StubServer.hold = new CountDownLatch(1);
        Activity report = Robolectric.buildActivity(ReportActivity.class, request.intent).setup().get();
        click(report, R.id.check_report_reason);
        StubServer.hold.countDown();
        submit(report);
        // Submitting with no reason chosen only shows a toast.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());

        // Position 3 is the last reason, the "other" choice, which needs a written detail before
        // it can be submitted.
        MaterialDialog reasons = pickReason(report, 3);
        assertEquals(Arrays.asList("房源已出租", "业主电话无法接通", "房源信息虚假", "其他"), reasons.getItems());
        assertFalse(reasons.isShowing());
        assertEquals("其他", ((TextView) report.findViewById(R.id.check_report_reason)).getText().toString());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        submit(report);
        EditText detail = report.findViewById(R.id.report_detail_reason);
        assertEquals("请详细说明举报原因", String.valueOf(detail.getError()));
        // The latest alert dialog is unchanged, so the missing detail stopped the submit before
        // any confirmation was shown.
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());

        type(report, R.id.report_detail_reason, "业主说没有委托出租");
        // Read as remaining characters, the 9 characters typed leave 191 of 200.
        assertEquals("191", ((TextView) report.findViewById(R.id.report_reason_count)).getText().toString());
        submit(report);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认举报该房源：业主说没有委托出租", shadowOf(confirm).getMessage().toString());
        press(confirm, DialogInterface.BUTTON_POSITIVE);
        waitFor("the report", report::isFinishing);
        assertEquals("举报成功，我们会尽快核实", ShadowToast.getTextOfLatestToast());

        // Hands the report screen's result code and intent back to the browse screen as its
        // activity result, which replaces the row with its "being handled" state.
        shadowOf(see).receiveResult(request.intent, shadowOf(report).getResultCode(), shadowOf(report).getResultIntent());
        assertTrue(rows(list).contains("南京西路中心大厦 举报处理中 南京西路 4.80 元/㎡·天 240.5 ㎡ 拎包办公 业主： 陈先生 13512341234"));
        Activity mine = Robolectric.buildActivity(ReportHomeActivity.class).setup().get();
        ListView reported = mine.findViewById(R.id.my_report_home);
        waitFor("my reports", () -> names(reported).size() == 3);
        // The list groups reports under day headers: index 0 is today's header, 1 the new report,
        // and 4 the header for two days ago.
        assertEquals("今天 举报", rows(reported).get(0));
        assertTrue(rows(reported).get(1).startsWith("南京西路中心大厦 举报处理中 "));
        assertEquals(SeeOtherHomeActivityTest.day(2) + " 举报", rows(reported).get(4));
    }
}
