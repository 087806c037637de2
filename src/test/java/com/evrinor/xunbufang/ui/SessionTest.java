/*
 * Tests that a login survives a simulated process restart and that logout ends the session both on
 * the device and on the server. restartApp nulls the in-memory session fields on the application
 * singleton and then reruns onCreate, so anything the tests still see afterwards was reloaded from
 * storage. assertStarted checks that a recorded launch targets the given screen as a fresh task.
 * Each test clears the recorded launches first, so the intent it reads comes from its own steps.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.controller.UserInfoController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {

    /** A new process: the memory is gone, the preferences stay, and the application starts again. */
    static void restartApp() {
        MyApplication app = MyApplication.getInstance();
        app.setId(null);
        app.setToken(null);
        app.setMobile(null);
        app.setUserInfo(null);
        // onCreate must run after the nulling, because the assertions that follow rely on it
        // restoring the id and mobile from what persisted.
        app.onCreate();
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The flags are compared with equals, so any extra flag also fails; together these two
        // drop the back stack, so the user cannot go back to the screen that sent them.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void aLoggedInAgentGoesFromWelcomeStraightToMainAfterARestart() {
        login();
        // Drops the launches recorded during login, so a leftover intent is not mistaken for the
        // one this test expects.
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
        restartApp();
        assertEquals("1", UserInfoController.getId());
        assertEquals(AGENT_MOBILE, MyApplication.getInstance().getMobile());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("main after the delay", () -> {
            // Each check advances the main looper's clock by 100 ms, so the welcome screen's delay
            // passes in simulated time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return welcome.isFinishing();
        });
        // A logged-in user never sees the login and register actions.
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_actions).getVisibility());
        assertStarted(MainActivity.class, shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServerWhereTheOldTokenGetsCode2001() {
        login();
        String oldToken = UserInfoController.getToken();
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        click(center, R.id.logout_btn);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录吗？", VersionCheckTest.message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("logout", () -> "退出登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoController.isLoggedIn());
        assertStarted(WelcomeActivity.class, shadowOf(center).getNextStartedActivity());
        // Still logged out after the restart, so logout cleared the stored session and not just
        // the fields in memory.
        restartApp();
        assertFalse(UserInfoController.isLoggedIn());

        // A stale copy of the session: the server no longer knows its token.
        MyApplication.getInstance().setId("1");
        MyApplication.getInstance().setToken(oldToken);
        // Starting the main screen sends a request with the old token; the test expects the
        // server's rejection to log out, show the expired toast and restart at welcome from the
        // application context.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("logged out by the server", () -> !UserInfoController.isLoggedIn());
        assertTrue(ShadowToast.showedToast("登录已过期，请重新登录"));
        assertStarted(WelcomeActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }
}
