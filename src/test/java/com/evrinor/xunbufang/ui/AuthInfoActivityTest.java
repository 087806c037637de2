package com.evrinor.xunbufang.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DSApi;
import com.evrinor.xunbufang.api.DefaultVolleyErrorListener;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.response.UserInfoResponse;
import com.evrinor.xunbufang.stub.StubServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AuthInfoActivityTest extends AccountScreens {

    /** Stands in for the media scanner that Android asks about a camera's file:// output: it keeps the file. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The arg is the file path; returning it as a file Uri under EXTRA_STREAM leaves the
         * camera output where it was written.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The other provider methods are not called in these tests and return empty values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    static byte[] picture(String format, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Each pixel's red is x and its blue is y, so the image is not uniform; for example, pixel
        // (2,3) is 0x020003. ImageIO then encodes it in the named format, "jpg" or "png".
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, x << 16 | y);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /**
     * Taps the photo button, picks the list item and answers the permission request the way
     * Android does: granted, or dismissed (an empty answer).
     */
    static void choose(Activity auth, int button, int item, boolean grant) {
        // In these tests item 0 of the list dialog leads to the camera and item 1 to picking an
        // image.
        click(auth, button);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(auth).getLastRequestedPermission();
        // When granted, the names are granted on the application and sent back with results of 0,
        // which is PERMISSION_GRANTED. When dismissed, both arrays are empty.
        String[] names = grant ? asked.requestedPermissions : new String[0];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        // dispatchRequestPermissionsResult is a hidden Activity method. Calling it by reflection
        // delivers onRequestPermissionsResult as the system would.
        ReflectionHelpers.callInstanceMethod(Activity.class, auth, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
    }

    static void answer(Activity auth, Intent result) {
        // The last intent started for a result gets RESULT_OK with the given data. The latest
        // dialog is then the upload progress, which must close.
        Intent asked = shadowOf(auth).getNextStartedActivityForResult().intent;
        shadowOf(auth).receiveResult(asked, Activity.RESULT_OK, result);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the upload", () -> !progress.isShowing());
    }

    @Test
    public void submitsNameNumberAndATakenAndAPickedPhoto() throws Exception {
        // Identity status "0" makes the center show its not-yet-verified label.
        StubServer.setFund("1", 1200, "0", "agent@example.com");
        ActivityController<MyCenterActivity> c = open(main(), R.id.my_center_btn, MyCenterActivity.class);
        waitFor("未认证", () -> text(c.get(), R.id.auth_tv).equals("未认证"));
        // Pausing the center means its later resume reloads the status after the submission.
        c.pause();
        Activity auth = open(c.get(), R.id.action_edit_account_info, AuthInfoActivity.class).get();
        waitFor("the form", () -> auth.findViewById(R.id.form_ll).isShown());

        choose(auth, R.id.take_mp_photo_btn, 1, true);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The picked image is a 1600x1200 JPEG, served for that Uri by the shadow content
        // resolver.
        shadowOf(auth.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture("jpg", 1600, 1200)));
        answer(auth, new Intent().setData(picked));

        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        choose(auth, R.id.take_sfz_photo_btn, 0, false);
        // Dismissing the permission gives the no-permission toast. The loop empties the started
        // intents and checks that none of them is a camera capture.
        assertEquals("未获得授权，无法使用该功能，请重试", ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult started; (started = shadowOf(auth).getNextStartedActivityForResult()) != null; ) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction()));
        }
        choose(auth, R.id.take_sfz_photo_btn, 0, true);
        // The camera is simulated by writing a 600x400 PNG to the file named in EXTRA_OUTPUT. The
        // result then carries no data, as a camera's does when EXTRA_OUTPUT is set.
        Uri output = shadowOf(auth).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream camera = new FileOutputStream(output.getPath())) {
            camera.write(picture("png", 600, 400));
        }
        answer(auth, null);
        // The test only checks that no upload-failure toast appeared.
        assertFalse(ShadowToast.getTextOfLatestToast().startsWith("图片上传失败"));

        type(auth, R.id.name_et, "李雷");
        type(auth, R.id.card_number_et, "310101199001011234");
        click(auth, R.id.commit_btn);
        waitFor("the submission", auth::isFinishing);
        assertEquals("提交成功，我们会尽快审核", ShadowToast.getTextOfLatestToast());

        c.resume();
        waitFor("审核中", () -> text(c.get(), R.id.auth_tv).equals("审核中"));
        Activity again = open(c.get(), R.id.action_edit_account_info, AuthInfoActivity.class).get();
        waitFor("the stored identity", () -> text(again, R.id.name_et).equals("李雷"));
        assertEquals("310101199001011234", text(again, R.id.card_number_et));
        assertEquals("审核中", text(again, R.id.user_status));

        // The AtomicReference carries the answer from the listener to the waitFor condition.
        AtomicReference<UserInfoResponse.UserInfo> stored = new AtomicReference<>();
        DSApi.getUserInfo("test", new DefaultVolleySuccessListener<UserInfoResponse>() {
            @Override public void onOk(UserInfoResponse response) { stored.set(response.getResult()); }
            @Override public void onFail(UserInfoResponse response) { }
        }, new DefaultVolleyErrorListener());
        waitFor("the user info", () -> stored.get() != null);
        Bitmap idCard = ImageLoader.getInstance().loadImageSync(stored.get().getIdcard_images(), new ImageSize(1000, 1000));
        Bitmap card = ImageLoader.getInstance().loadImageSync(stored.get().getIdcard_business_card_images(), new ImageSize(1000, 1000));
        // The ID-card image comes back at its 600x400, and the picked 1600x1200 image comes back
        // at 800x600.
        assertEquals("600x400 800x600", idCard.getWidth() + "x" + idCard.getHeight() + " " + card.getWidth() + "x" + card.getHeight());
    }

    @Test
    public void refusesAnEmptyNameOrNumberOrAMissingPhoto() {
        // Status "0" again starts the test from the unverified state.
        StubServer.setFund("1", 1200, "0", "agent@example.com");
        Activity center = open(main(), R.id.my_center_btn, MyCenterActivity.class).get();
        waitFor("未认证", () -> text(center, R.id.auth_tv).equals("未认证"));
        // Left before the profile answers: the form shows once the screen is back.
        StubServer.hold = new CountDownLatch(1);
        click(center, R.id.action_edit_account_info);
        ActivityController<AuthInfoActivity> c = Robolectric.buildActivity(AuthInfoActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().pause().stop();
        StubServer.hold.countDown();
        // countDown releases the answer, and settle lets it arrive while the screen is stopped.
        settle();
        // Restarting and resuming brings the screen back, and the form must then be shown.
        Activity auth = c.restart().resume().get();
        waitFor("the form", () -> auth.findViewById(R.id.form_ll).isShown());
        // The checks run in order: name, then number, each as an EditText error, then the photo as
        // a toast.
        click(auth, R.id.commit_btn);
        assertEquals("请填写您的真实姓名", error(auth, R.id.name_et).toString());
        type(auth, R.id.name_et, "李雷");
        click(auth, R.id.commit_btn);
        assertEquals("请填写身份证号码", error(auth, R.id.card_number_et).toString());
        type(auth, R.id.card_number_et, "310101199001011234");
        click(auth, R.id.commit_btn);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        settle();
        // After all the refusals the screen stays open.
        assertFalse(auth.isFinishing());
    }
}
