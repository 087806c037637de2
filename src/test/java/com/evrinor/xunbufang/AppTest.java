package com.evrinor.xunbufang;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.stub.StubServer;
import com.evrinor.xunbufang.ui.LoginActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: the stand-in server runs once per test JVM and is re-seeded before each
 * test; Volley answers on its own threads and delivers on the main looper, so tests idle it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static final String AGENT_MOBILE = "13800000000";
    public static final String AGENT_PASSWORD = "123456";

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    @Before
    public void resetServer() {
        StubServer.reset();
    }

    /** Idles the main looper until the condition holds, for at most 20 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets pending answers arrive for a moment, for checks that nothing more happens. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as the seeded agent through the login screen. */
    public static void login() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone_et, AGENT_MOBILE);
        type(login, R.id.password_et, AGENT_PASSWORD);
        click(login, R.id.login_confirm_btn);
        waitFor("login", UserInfoController::isLoggedIn);
    }
}
