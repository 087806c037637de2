package com.soldalio.commlib.http.img;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a photo with the camera app or picks one from the gallery for a support Fragment, and
 * turns the activity result into a File. The camera writes to a file given by Uri.fromFile
 * (targetSdk 23, no FileProvider); a gallery pick is copied into the cache dir.
 */
public class EasyImage {

    public enum ImageSource {
        GALLERY, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source);

        void onImagePicked(File imageFile, ImageSource source);

        void onCanceled(ImageSource source);
    }

    private static final int REQ_PICK_PICTURE_FROM_GALLERY = 7458;
    private static final int REQ_TAKE_PICTURE = 7459;

    /**
     * File the camera app was last asked to write to.
     */
    private static File sCameraFile;

    public static void openCamera(Fragment fragment) {
        sCameraFile = new File(fragment.getActivity().getExternalCacheDir(),
                "camera_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(sCameraFile));
        fragment.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void openGallery(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /**
     * Ignores request codes other than the two above.
     */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data,
                                            Activity activity, Callbacks callbacks) {
        ImageSource source;
        if (requestCode == REQ_PICK_PICTURE_FROM_GALLERY) {
            source = ImageSource.GALLERY;
        } else if (requestCode == REQ_TAKE_PICTURE) {
            source = ImageSource.CAMERA;
        } else {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source);
            return;
        }
        File file;
        try {
            if (source == ImageSource.GALLERY) {
                file = copyToCache(activity, data.getData());
            } else {
                if (sCameraFile == null || !sCameraFile.exists()) {
                    throw new FileNotFoundException("没有找到拍摄的照片");
                }
                file = sCameraFile;
            }
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source);
            return;
        }
        callbacks.onImagePicked(file, source);
    }

    private static File copyToCache(Activity activity, Uri uri) throws Exception {
        File file = new File(activity.getCacheDir(), "gallery_" + System.currentTimeMillis() + ".jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.close();
        in.close();
        return file;
    }
}
