/*
 * Drives the personal-center screen under Robolectric. It checks that the identity status and
 * counts loaded from the server are shown, and that each row either starts the expected screen,
 * shows a toast or walks through the contact-us dialogs to a phone call. center opens the screen
 * from the main screen and blocks until the status text and report count have arrived, so every
 * assertion reads loaded values. tap clicks a row, then asserts and returns the intent it started.
 * press clicks a dialog button and idles the main looper. The second test changes the server's
 * fund state first, so StubServer.setFund must run before center.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MyCenterActivityTest extends AccountScreens {

    /**
     * Opens the center from the main screen's button and returns only once the server's answers
     * are on screen.
     */
    static Activity center() {
        Activity center = open(main(), R.id.my_center_btn, MyCenterActivity.class).get();
        waitFor("the identity status", () -> text(center, R.id.auth_tv).length() > 0);
        // Waits until the report count is no longer "0", so center only suits accounts that have
        // at least one report; with none this wait never ends.
        waitFor("the counts", () -> !text(center, R.id.my_report_count).equals("0"));
        return center;
    }

    static Intent tap(Activity center, int row, Class<?> screen) {
        click(center, row);
        // Takes the oldest intent off the shadow's started queue, so each tap consumes only its
        // own intent; if the click started nothing the result is null and the class check fails.
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Finds the button on either the framework or the support-library AlertDialog, since the
     * contact flow shows one of each.
     */
    static void press(Dialog dialog, int button) {
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(button)).performClick();
        // The click's listener work is posted to the main looper, so it is idled before the caller
        // checks the next dialog or intent.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsStatusAndCountsAndEachRowOpensItsScreen() {
        Activity center = center();
        TextView status = center.findViewById(R.id.auth_tv);
        assertEquals("认证通过", status.getText().toString());
        assertEquals(Color.parseColor("#1CA8C3"), status.getCurrentTextColor());
        assertEquals("3", text(center, R.id.my_download_count));
        assertEquals("2", text(center, R.id.my_report_count));
        assertEquals(View.VISIBLE, center.findViewById(R.id.dot).getVisibility());

        click(center, R.id.action_edit_account_info);
        // With the identity already approved, the account-info row starts nothing; the second test
        // shows it opening AuthInfoActivity while under review.
        assertNull(shadowOf(center).getNextStartedActivity());
        tap(center, R.id.action_modify_password, ModifyPasswordActivity.class);
        tap(center, R.id.action_home_download, DownLoadHomeActivity.class);
        tap(center, R.id.action_home_report, ReportHomeActivity.class);
        tap(center, R.id.action_edit_zfb_account, ZfbAccountSettingActivity.class);
        // The role row passes TYPE 1; the default of 0 makes a missing extra fail the check.
        assertEquals(1, tap(center, R.id.app_user_role, PublishNoteActivity.class).getIntExtra("TYPE", 0));
        tap(center, R.id.leave_message, LeaveMessageActivity.class);
        tap(center, R.id.action_feed_back, WithDrawActivity.class);
        click(center, R.id.action_message_center);
        assertEquals("消息中心", ShadowToast.getTextOfLatestToast());
        click(center, R.id.action_share_to_friends_circle);
        assertEquals("分享到朋友圈", ShadowToast.getTextOfLatestToast());

        click(center, R.id.action_contact_us);
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4008001234", shadowOf(contact).getMessage().toString());
        press(contact, DialogInterface.BUTTON_POSITIVE);
        // Confirming the number opens a second dialog, which must also be confirmed before the
        // CALL_PHONE request is made.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(center).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // 0 is PackageManager.PERMISSION_GRANTED, so the screen goes on to start the call intent.
        center.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent call = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001234", call.getDataString());
    }

    @Test
    public void identityAndAlipayRowsFollowTheServerState() {
        // Sets the server's fund state before the screen is opened, which switches the status to
        // its under-review text and colour and sends the Alipay row to the modify screen.
        StubServer.setFund("1", 1200, "1", "");
        Activity center = center();
        TextView status = center.findViewById(R.id.auth_tv);
        assertEquals("审核中", status.getText().toString());
        assertEquals(Color.parseColor("#DC583E"), status.getCurrentTextColor());
        assertEquals("1", tap(center, R.id.action_edit_account_info, AuthInfoActivity.class).getStringExtra("STATUS"));
        // Default -1 makes sure TYPE 0 was really passed rather than missing.
        assertEquals(0, tap(center, R.id.action_edit_zfb_account, ZfbAccountModifyActivity.class).getIntExtra("TYPE", -1));

        click(center, R.id.action_contact_us);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(center).getLastRequestedPermission();
        // Empties the started queue so the null check below proves the denied request started
        // nothing.
        shadowOf(center).clearNextStartedActivities();
        // -1 is PackageManager.PERMISSION_DENIED, which the screen answers with a retry toast.
        center.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        assertEquals("权限获取失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(center).getNextStartedActivity());
    }
}
