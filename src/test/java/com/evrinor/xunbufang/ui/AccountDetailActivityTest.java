/*
 * Drives the account detail and withdrawal screens, reached from the main screen, against the
 * seeded fund: id "1", balance 1200. The first test checks the balance, the paged change log and a
 * withdrawal. Between steps StubServer.setFund replaces the fund, and pausing then resuming the
 * detail screen makes it load and show the new one. Row helpers read the log through the list's
 * adapter and skip its header and footer views, so they work for rows that are off screen.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AccountDetailActivityTest extends AccountScreens {

    /**
     * Adding the header count makes index 0 the first log line. getView with no recycled view
     * builds a fresh view for any row, shown or not.
     */
    static View rowView(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** A log row as shown: reason and amount. */
    static String row(ListView list, int i) {
        View v = rowView(list, i);
        return ((TextView) v.findViewById(R.id.tv_reason)).getText() + " " + ((TextView) v.findViewById(R.id.tv_amount)).getText();
    }

    /**
     * Counts only the log lines: with 10 lines, one header and one footer, the adapter reports 12
     * and this returns 10.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void showsTheBalanceAndLogAndAWithdrawalAddsItsLine() {
        ActivityController<AccountDetailActivity> c = open(main(), R.id.main_layout_top, AccountDetailActivity.class);
        AccountDetailActivity detail = c.get();
        ListView list = detail.findViewById(R.id.account_change_list);
        // The first page holds 10 lines, and a tap on the footer's load-more view adds the last 2,
        // for 12.
        waitFor("the first page", () -> rows(list) == 10);
        assertEquals("1200.00", text(detail, R.id.user_account_balance));
        assertEquals("300.00", text(detail, R.id.user_total_uncharge));
        assertEquals("房源奖励 +50.00", row(list, 0));
        assertEquals("提现 -200.00", row(list, 1));
        assertEquals("下载扣费 -10.00", row(list, 4));
        assertEquals("发布虚假房源扣款 -30.00", row(list, 6));
        // Row 6 is a deduction, and its amount is drawn in #EC7B0B.
        assertEquals(Color.parseColor("#EC7B0B"), ((TextView) rowView(list, 6).findViewById(R.id.tv_amount)).getCurrentTextColor());
        list.findViewById(R.id.xlistview_footer_content).performClick();
        waitFor("the last page", () -> rows(list) == 12);
        assertEquals("房源奖励 +200.00", row(list, 11));

        // The detail screen is paused here so that resuming it later acts as a return and reloads
        // the fund and the log.
        c.pause();
        Activity withdraw = open(detail, R.id.btn_apply_for_money, WithDrawActivity.class).get();
        assertEquals("1200.00", text(withdraw, R.id.withdraw_balance_tv));
        assertEquals("agent@example.com", text(withdraw, R.id.withdraw_account_tv));
        type(withdraw, R.id.withdraw_amount_et, "100");
        click(withdraw, R.id.withdraw_btn);
        // On success the withdrawal screen finishes itself and shows the submitted toast.
        waitFor("the withdrawal", withdraw::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());

        c.resume();
        // 1200 - 100 = 1100, loaded again when the detail screen resumes.
        waitFor("the new balance", () -> text(detail, R.id.user_account_balance).equals("1100.00"));
        waitFor("the new line", () -> row(list, 0).equals("提现 -100.00"));
        // The new line is dated today in the yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), ((TextView) rowView(list, 0).findViewById(R.id.tv_year)).getText().toString());
        // The reload shows only the first page again: 10 rows, with the new line first and the
        // former first line at row 1.
        assertEquals(10, rows(list));
        assertEquals("房源奖励 +50.00", row(list, 1));
    }

    @Test
    public void withdrawButtonFollowsBalanceAndIdentityStatus() {
        Activity main = main();
        // With the fund refused the screen has no balance, so the withdraw tap gives the
        // zero-balance toast.
        StubServer.refusePath = "office/1/funds";
        ActivityController<AccountDetailActivity> c = open(main, R.id.main_layout_top, AccountDetailActivity.class);
        AccountDetailActivity detail = c.get();
        waitFor("the refusal", () -> "服务器繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.btn_apply_for_money);
        assertEquals("账户余额为0，暂时不能提现", ShadowToast.getTextOfLatestToast());

        StubServer.refusePath = null;
        // A balance of 1000 with identity status "1" gives the identity-under-review toast and
        // starts nothing.
        showAfter(c, 1000, "1");
        click(detail, R.id.btn_apply_for_money);
        assertEquals("实名认证审核中，审核通过后才能提现", ShadowToast.getTextOfLatestToast());

        // Status "4" shows an alert instead of a toast. Its positive button starts
        // AuthInfoActivity.
        showAfter(c, 900, "4");
        click(detail, R.id.btn_apply_for_money);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("实名认证未通过，请重新提交认证资料", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AuthInfoActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // With status "3" and a balance of 0 the zero-balance toast shows again, and no screen is
        // started.
        showAfter(c, 0, "3");
        click(detail, R.id.btn_apply_for_money);
        assertEquals("账户余额为0，暂时不能提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The server's fund changes while the screen is away; it shows the new one on return. */
    static void showAfter(ActivityController<AccountDetailActivity> c, double balance, String idStatus) {
        // setFund runs between pause and resume so that the resume reloads the new fund. The wait
        // matches the two-decimal text: 900 shows as "900.00", and Locale.ROOT keeps the dot as
        // the separator.
        c.pause();
        StubServer.setFund("1", balance, idStatus, "agent@example.com");
        c.resume();
        String shown = String.format(Locale.ROOT, "%.2f", balance);
        waitFor("balance " + shown, () -> text(c.get(), R.id.user_account_balance).equals(shown));
    }

    @Test
    public void withdrawalRefusesEmptyZeroOrTooLargeAmountsAndShowsTheServerRefusal() {
        ActivityController<AccountDetailActivity> c = open(main(), R.id.main_layout_top, AccountDetailActivity.class);
        waitFor("the balance", () -> text(c.get(), R.id.user_account_balance).equals("1200.00"));
        Activity withdraw = open(c.get(), R.id.btn_apply_for_money, WithDrawActivity.class).get();
        // The amount checks run in this order on the amount field: empty, then zero, then above
        // the 1200 balance, where 1200.01 is one cent over.
        click(withdraw, R.id.withdraw_btn);
        assertEquals("请输入提现金额", error(withdraw, R.id.withdraw_amount_et).toString());
        type(withdraw, R.id.withdraw_amount_et, "0");
        click(withdraw, R.id.withdraw_btn);
        assertEquals("提现金额必须大于0", error(withdraw, R.id.withdraw_amount_et).toString());
        type(withdraw, R.id.withdraw_amount_et, "1200.01");
        click(withdraw, R.id.withdraw_btn);
        assertEquals("提现金额不能大于账户余额", error(withdraw, R.id.withdraw_amount_et).toString());

        // The server's balance drops to 50 while the screen still shows 1200, so 100 passes the
        // screen's check and the server refuses it. The refusal is a toast, and the screen stays
        // open.
        StubServer.setFund("1", 50, "3", "agent@example.com");
        type(withdraw, R.id.withdraw_amount_et, "100");
        click(withdraw, R.id.withdraw_btn);
        waitFor("the refusal", () -> "提现金额不能超过账户余额".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
    }
}
