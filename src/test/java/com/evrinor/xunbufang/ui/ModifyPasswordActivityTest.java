/*
 * Tests the change-password screen reached from My center against the stub server. A valid change
 * closes the screen; afterwards the old password is refused and the new one logs in. An empty old
 * password, a five-character new one and a mismatched confirmation each give a field error. A
 * wrong old password is refused by the server with a toast, and the screen stays open.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;

import com.evrinor.xunbufang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ModifyPasswordActivityTest extends AccountScreens {

    static Activity modifyPassword() {
        Activity center = open(main(), R.id.my_center_btn, MyCenterActivity.class).get();
        return open(center, R.id.action_modify_password, ModifyPasswordActivity.class).get();
    }

    static void submit(Activity screen, String old, String password, String confirm) {
        // All three fields are typed on each call, so every submit replaces what the previous one
        // left.
        type(screen, R.id.old_password_et, old);
        type(screen, R.id.new_password_et, password);
        type(screen, R.id.new_password_confirm_et, confirm);
        click(screen, R.id.modify_password_btn);
    }

    static String logIn(String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, AGENT_MOBILE);
        type(login, R.id.password_et, password);
        // The toast record is cleared first, so the wait below sees only this login's answer.
        ShadowToast.reset();
        click(login, R.id.login_confirm_btn);
        waitFor("the login answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void changesThePasswordAndTheNewOneLogsIn() {
        Activity screen = modifyPassword();
        submit(screen, AGENT_PASSWORD, "abc789", "abc789");
        waitFor("the change", screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("手机号或密码错误", logIn(AGENT_PASSWORD));
        assertEquals("登录成功", logIn("abc789"));
    }

    @Test
    public void refusesAnEmptyOldOrShortOrUnconfirmedPasswordAndAWrongOldOne() {
        Activity screen = modifyPassword();
        submit(screen, "", "abc789", "abc789");
        assertEquals("请输入原密码", error(screen, R.id.old_password_et).toString());
        // Five characters is too short; the six-character password in the valid case is accepted.
        submit(screen, AGENT_PASSWORD, "abc78", "abc78");
        assertEquals("密码长度太短", error(screen, R.id.new_password_et).toString());
        submit(screen, AGENT_PASSWORD, "abc789", "abc780");
        assertEquals("两次输入密码不一致，请确认后重新输入。", error(screen, R.id.new_password_confirm_et).toString());
        submit(screen, "654321", "abc789", "abc789");
        waitFor("the refusal", () -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
