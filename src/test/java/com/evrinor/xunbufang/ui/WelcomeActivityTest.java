/*
 * Checks that the launcher entry resolves to WelcomeActivity under MyApplication, and that the
 * login and register actions appear only after the version check. Both outcomes of the check are
 * covered: a successful check shows no toast, and a refused one shows the busy toast but still
 * reveals the buttons.
 */
package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void freshInstallStartsAtWelcomeAndShowsLoginAndRegisterAfterTheVersionCheck() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Limiting the launcher intent to the app's own package means only its entry screen can
        // match.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(WelcomeActivity.class.getName(), launcher.activityInfo.name);

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View actions = welcome.findViewById(R.id.ll_actions);
        waitFor("login and register buttons", () -> actions.getVisibility() == View.VISIBLE);
        // No toast means the successful check stayed silent.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(welcome.findViewById(R.id.login_btn).isShown());
        assertTrue(welcome.findViewById(R.id.register_btn).isShown());

        // From here on StubServer refuses the version check path, so the second welcome screen
        // takes the failure branch.
        StubServer.refusePath = "office/version/check";
        Activity refused = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor("the buttons after a refused check", () -> refused.findViewById(R.id.ll_actions).isShown());
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
