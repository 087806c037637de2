/*
 * Exercises registration from start to finish: opening the agreement page, requesting a captcha
 * and its 60-second button countdown, the form checks made before any request, and the server's
 * rejection messages. countFor advances the main looper's clock, so countdown ticks run without
 * real waiting. captchaSentTo waits for the success toast, then reads the code the server recorded
 * for that mobile. A captcha must therefore be requested before captchaSentTo and fill are used.
 * The first test registers MOBILE, logs out and logs back in, showing the server kept the new
 * account.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {

    static final String MOBILE = "13912345678";

    /**
     * Gives the field's error as a String, or null when none is set, so a test can assert that a
     * check did not fire.
     */
    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    static void countFor(int seconds) {
        // idleFor moves the looper clock forward and runs every delayed message that falls due
        // within that span, such as the countdown's per-second ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Waits until the server has texted the captcha the form asked for. */
    static String captchaSentTo(String mobile) {
        waitFor("captcha sent", () -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        return StubServer.captchaFor(mobile);
    }

    static void fill(Activity register, String captcha, String password, String confirm) {
        type(register, R.id.captcha_et, captcha);
        type(register, R.id.password_et, password);
        type(register, R.id.password_confirm_et, confirm);
    }

    @Test
    public void newAgentReadsTheAgreementGetsACaptchaAndRegisters() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.user_agreement);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(UserAgreementActivity.class, agreement).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl();
        // Reads the page the agreement screen loaded and checks it holds the agreement heading,
        // not just that some URL was set.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>用户协议</h3>"));
        }

        TextView captchaBtn = register.findViewById(R.id.get_captcha_btn);
        type(register, R.id.phone_et, MOBILE);
        click(register, R.id.get_captcha_btn);
        // The countdown starts at once, with 60 seconds shown and the button disabled, before the
        // server has answered.
        assertEquals("请在60S后再试", captchaBtn.getText().toString());
        assertFalse(captchaBtn.isEnabled());
        String captcha = captchaSentTo(MOBILE);
        countFor(30);
        // After 30 of the 60 seconds the shown number may land anywhere from 10 to 39, so tick
        // timing does not make the check fragile.
        assertTrue(captchaBtn.getText().toString().matches("请在[1-3]\\dS后再试"));
        assertFalse(captchaBtn.isEnabled());
        // 30 + 31 = 61 seconds is past the 60-second countdown, so the button is back to its idle
        // label and enabled.
        countFor(31);
        assertEquals("获取验证码", captchaBtn.getText().toString());
        assertTrue(captchaBtn.isEnabled());

        fill(register, captcha, "pass1234", "pass1234");
        click(register, R.id.ug_checkbox);
        click(register, R.id.register_confirm_btn);
        waitFor("registered", UserInfoController::isLoggedIn);
        // Registration logs the new agent in and starts MainActivity from the application, so the
        // intent is read from the application's queue.
        SessionTest.assertStarted(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MOBILE, MyApplication.getInstance().getMobile());

        // The server keeps the new agent: the same mobile and password log in again.
        UserInfoController.onLogOut();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, MOBILE);
        type(login, R.id.password_et, "pass1234");
        click(login, R.id.login_confirm_btn);
        waitFor("login as the new agent", UserInfoController::isLoggedIn);
        // Logging in again gets the id the server gave the new agent.
        assertEquals("2", UserInfoController.getId());
    }

    @Test
    public void formIsCheckedBeforeAnythingIsSent() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView captchaBtn = register.findViewById(R.id.get_captcha_btn);
        // An empty mobile gets the "enter a mobile" error, and a malformed one gets a different
        // error; neither starts the countdown.
        click(register, R.id.get_captcha_btn);
        assertEquals("请输入手机号", error(register, R.id.phone_et));
        type(register, R.id.phone_et, "2391234567");
        click(register, R.id.get_captcha_btn);
        assertEquals("请输入正确的手机号", error(register, R.id.phone_et));
        assertEquals("获取验证码", captchaBtn.getText().toString());
        assertTrue(captchaBtn.isEnabled());

        type(register, R.id.phone_et, MOBILE);
        fill(register, "123456", "abc12", "abc12");
        click(register, R.id.register_confirm_btn);
        // With the agreement unticked, the toast comes first and the short password gets no error,
        // so the agreement check runs before the password checks.
        assertEquals("请勾选楼源宝用户协议，否则无法完成注册。", ShadowToast.getTextOfLatestToast());
        assertNull(error(register, R.id.password_et));

        click(register, R.id.ug_checkbox);
        click(register, R.id.register_confirm_btn);
        // "abc12" is five characters and is refused as too short; the next fill uses six-character
        // passwords that differ, to reach the mismatch check.
        assertEquals("密码长度太短", error(register, R.id.password_et));
        fill(register, "123456", "abc123", "abc124");
        click(register, R.id.register_confirm_btn);
        assertEquals("两次输入密码不一致，请确认后重新输入。", error(register, R.id.password_confirm_et));
        settle();
        // After settling, the latest toast is still the agreement one, so nothing came back from
        // the server and no request was sent for the failing forms.
        assertEquals("请勾选楼源宝用户协议，否则无法完成注册。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCaptchaAndTakenMobileShowTheServersMessage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.phone_et, MOBILE);
        click(register, R.id.get_captcha_btn);
        String captcha = captchaSentTo(MOBILE);
        // Picks a six-digit code that is sure to differ from the one the server sent.
        fill(register, captcha.equals("000000") ? "111111" : "000000", "pass1234", "pass1234");
        click(register, R.id.ug_checkbox);
        click(register, R.id.register_confirm_btn);
        waitFor("wrong captcha", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Runs the first countdown out, so the captcha button is enabled again for the second
        // mobile.
        countFor(60);
        // AGENT_MOBILE is already registered on the server, so the server refuses it with its own
        // message and nobody is logged in.
        type(register, R.id.phone_et, AGENT_MOBILE);
        click(register, R.id.get_captcha_btn);
        fill(register, captchaSentTo(AGENT_MOBILE), "pass1234", "pass1234");
        click(register, R.id.register_confirm_btn);
        waitFor("mobile taken", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfoController.isLoggedIn());
    }
}
