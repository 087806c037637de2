/*
 * Checks the update prompt that the welcome screen's version check raises, using the version
 * fields set on StubServer. updateDialog waits until any alert dialog exists and returns the
 * latest one, and message reads the dialog's standard message view. The first test confirms the
 * update through a temporary SecurityManager, because the app calls System.exit after opening the
 * download link.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evrinor.xunbufang.AppTest;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class VersionCheckTest extends AppTest {

    static AlertDialog updateDialog() {
        // Any dialog satisfies the wait; the callers then check its title to be sure it is the
        // update prompt.
        waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void newerVersionShowsTheServersMessageAndUpdateOpensTheDownloadLink() {
        // A latest_version that compares as newer than the installed build is what makes the
        // prompt appear.
        StubServer.setVersion("latest_version", "2");
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题，提升稳定性", message(dialog));
        assertEquals("立即更新", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.ll_actions).getVisibility());

        // The app exits right after handing the link to the browser; the exit is caught here.
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so only the exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the exit into an exception that carries the status, which the catch below
                // asserts as "exit 0".
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Running the posted work may be where the exit happens, so it stays inside the try.
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app should exit after opening the browser");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager in finally keeps later tests from having their exits blocked.
            System.setSecurityManager(null);
        }
        // The browser intent was recorded before the exit, so it can still be read here.
        Intent browser = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://api.rental-service.example:8001/download/xunbufang.apk", browser.getDataString());
    }

    @Test
    public void newerVersionWithoutMessageShowsTheDefaultText() {
        StubServer.setVersion("latest_version", "3");
        // An empty server message switches both the title and the text to the defaults.
        StubServer.setVersion("update_message", "");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AlertDialog dialog = updateDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("发现新版本，是否更新？", message(dialog));
    }
}
