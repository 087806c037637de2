/*
 * Drives the payout account flow from the personal center screen and checks where the new value
 * shows up. With no account yet, the edit action opens the modify screen in add mode. Once an
 * account exists, the same action opens the settings screen, whose modify button reopens the
 * modify screen in change mode. The changed value is then expected on the settings screen after it
 * resumes and on the withdraw screen. The second test leaves the field empty and expects an inline
 * error with the screen left open.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ZfbAccountModifyActivityTest extends AccountScreens {

    @Test
    public void addsAnAccountThenChangesItInTheSettings() {
        // Seeds the fund that the detail screen later shows as 1200.00.
        StubServer.setFund("1", 1200, "3", "");
        Activity main = main();
        Activity center = open(main, R.id.my_center_btn, MyCenterActivity.class).get();
        ZfbAccountModifyActivity add = open(center, R.id.action_edit_zfb_account, ZfbAccountModifyActivity.class).get();
        assertEquals("添加支付宝账号", add.getSupportActionBar().getTitle());
        type(add, R.id.zfb_account_et, "lilei@example.com");
        click(add, R.id.zfb_account_submit_btn);
        waitFor("the new account", add::isFinishing);
        assertEquals("支付宝账号添加成功", ShadowToast.getTextOfLatestToast());

        // The same action id now leads to settings, because an account was saved above.
        ActivityController<ZfbAccountSettingActivity> settings =
                open(center, R.id.action_edit_zfb_account, ZfbAccountSettingActivity.class);
        assertEquals("lilei@example.com", text(settings.get(), R.id.zfb_account_tv));
        // Pausing settings before opening the change screen lets the resume below reload the
        // account; without that lifecycle step the shown value would not be re-read.
        settings.pause();
        ZfbAccountModifyActivity change = open(settings.get(), R.id.zfb_account_modify_btn, ZfbAccountModifyActivity.class).get();
        assertEquals("修改支付宝账号", change.getSupportActionBar().getTitle());
        type(change, R.id.zfb_account_et, "13900000000");
        click(change, R.id.zfb_account_submit_btn);
        waitFor("the changed account", change::isFinishing);
        assertEquals("支付宝账号修改成功", ShadowToast.getTextOfLatestToast());
        settings.resume();
        assertEquals("13900000000", text(settings.get(), R.id.zfb_account_tv));

        AccountDetailActivity detail = open(main, R.id.main_layout_top, AccountDetailActivity.class).get();
        // The balance is formatted with two decimals, so 1200 becomes "1200.00".
        waitFor("the fund", () -> text(detail, R.id.user_account_balance).equals("1200.00"));
        Activity withdraw = open(detail, R.id.btn_apply_for_money, WithDrawActivity.class).get();
        assertEquals("13900000000", text(withdraw, R.id.withdraw_account_tv));
    }

    @Test
    public void refusesAnEmptyAccount() {
        Activity center = open(main(), R.id.my_center_btn, MyCenterActivity.class).get();
        Activity settings = open(center, R.id.action_edit_zfb_account, ZfbAccountSettingActivity.class).get();
        Activity change = open(settings, R.id.zfb_account_modify_btn, ZfbAccountModifyActivity.class).get();
        click(change, R.id.zfb_account_submit_btn);
        assertEquals("请输入支付宝账号", error(change, R.id.zfb_account_et).toString());
        // After pending work settles the screen is still open, so the refusal did not merely delay
        // a finish.
        settle();
        assertFalse(change.isFinishing());
    }
}
