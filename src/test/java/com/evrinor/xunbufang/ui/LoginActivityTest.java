/*
 * Checks login. The agent goes from the welcome screen's login button to the login form. Success
 * shows a toast, starts MainActivity, and stores the user id and mobile. The second test walks the
 * form's local checks in order: empty phone, a 10-digit phone, empty password. It ends with a
 * wrong password, whose server message appears as a toast while no screen starts.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.controller.UserInfoController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTest {

    @Test
    public void agentLogsInFromWelcomeAndLandsOnMainWithTheTaskCleared() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The login button is clicked only once the welcome screen shows it.
        waitFor("login button", () -> welcome.findViewById(R.id.login_btn).isShown());
        click(welcome, R.id.login_btn);
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        type(login, R.id.phone_et, AGENT_MOBILE);
        type(login, R.id.password_et, AGENT_PASSWORD);
        click(login, R.id.login_confirm_btn);
        waitFor("login", UserInfoController::isLoggedIn);

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The start is read from the application's queue, and its details are checked by
        // SessionTest.assertStarted.
        SessionTest.assertStarted(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("1", UserInfoController.getId());
        assertEquals(AGENT_MOBILE, MyApplication.getInstance().getMobile());
    }

    @Test
    public void phoneAndPasswordAreCheckedAndAWrongPasswordShowsTheServersMessage() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_confirm_btn);
        assertEquals("请输入手机号", RegisterActivityTest.error(login, R.id.phone_et));
        // Ten digits, one short of a mobile number, so the format check fails.
        type(login, R.id.phone_et, "1380000000");
        click(login, R.id.login_confirm_btn);
        assertEquals("请输入正确的手机号", RegisterActivityTest.error(login, R.id.phone_et));
        type(login, R.id.phone_et, AGENT_MOBILE);
        click(login, R.id.login_confirm_btn);
        assertEquals("请输入密码", RegisterActivityTest.error(login, R.id.password_et));
        settle();
        // The local checks produce field errors only; no toast has appeared by this point.
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, R.id.password_et, "654321");
        click(login, R.id.login_confirm_btn);
        waitFor("refusal", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoController.isLoggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
