/*
 * Lets the user take or pick a photo for a chosen ImageView, previews it there, and uploads it.
 * showTakeOrPickList records the target view and offers camera or gallery, asking for runtime
 * permissions first on API 23 and up. EasyImage delivers the chosen file to onActivityResult,
 * which stores it, previews it and starts toUpImg. toUpImg resizes and uploads the file on a
 * background thread behind a non-cancelable progress dialog, then parses the reply into an
 * ImageBean for the subclass's onUploadPhotoSuccess. The photo file and the target view's id are
 * saved with the instance state and restored in onActivityCreated.
 */
package com.evrinor.xunbufang.ui.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.soldalio.commlib.http.img.EasyImage;
import com.soldalio.commlib.http.img.ImageUploader;
import com.soldalio.commlib.http.utils.DevUtil;
import com.soldalio.commlib.http.utils.ImageFactory;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.ImageBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持上传图片的Fragment
 */
public abstract class UploadPicImageFragment extends BaseFragment {

    /**
     * Last file returned by the picker; read by onSelectPhotoSuccess and saved across recreation.
     */
    private File mCurrentPhotoFile;
    /**
     * View that the current pick and upload are for; shared by the preview, the upload callback
     * and state saving.
     */
    private ImageView mTargetImageView;

    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 200;

    protected void showTakeOrPickList(ImageView imageView) {
        new AlertDialog.Builder(getActivity())
                .setTitle("添加照片")
                .setItems(getResources().getStringArray(R.array.add_photo), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 starts the camera path and item 1 the gallery path.
                                switch (which) {
                                    case 0:
                                        if (DevUtil.hasAPILevel23()) {
                                            requestPermissions();
                                        } else {
                                            EasyImage.openCamera(UploadPicImageFragment.this);
                                        }
                                        break;
                                    case 1:
                                        if (DevUtil.hasAPILevel23()) {
                                            requestReadFilePermissions();
                                        } else {
                                            EasyImage.openGallery(UploadPicImageFragment.this);
                                        }
                                        break;
                                }
                            }

                        }
                ).show();
        // Assigned right after show(), and click callbacks run later, so the target is already set
        // when the picker opens.
        mTargetImageView = imageView;
    }

    private void requestReadFilePermissions() {

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_STORAGE);
        } else {
            EasyImage.openGallery(this);
        }
    }

    /**
     * The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. Only the missing ones are
     * requested, all under MY_PERMISSIONS_REQUEST_CAMERA, and the camera opens at once when none
     * are missing.
     */
    private void requestPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.CAMERA);
        }

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        String[] permissions = permissionsNeeded.toArray(new String[permissionsNeeded.size()]);
        if (permissionsNeeded.size() > 0) {
            requestPermissions(permissions, MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            EasyImage.openCamera(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new EasyImage.Callbacks() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source) {
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source) {
                //Handle the image
                mCurrentPhotoFile = imageFile;

                // mCurrentPhotoFile is set just above because the default onSelectPhotoSuccess
                // previews that field.
                onSelectPhotoSuccess(mTargetImageView, imageFile);
                Log.v("easyImage", "pickPhoto:" + imageFile.getAbsolutePath());
                // The upload starts right after the preview, so each pick leads to one upload.
                toUpImg(imageFile);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source) {

                Log.v("easyImage", "onCanceled");
            }
        });
    }

    /**
     * Called on the main thread with the target view and the parsed upload reply.
     */
    protected abstract void onUploadPhotoSuccess(ImageView iv, ImageBean imageBean);

    /**
     * Created once and reused by every upload; closed through dismissDialog.
     */
    AlertDialog progressDialog;

    /**
     * Title and layout are fixed on the first call; later calls only reshow the same dialog.
     */
    protected AlertDialog showProgressDialog(String title, String message) {

        if (progressDialog == null) {
            progressDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(R.layout.loading_dialog)
                    .show();

        } else {
            progressDialog.show();
        }

        return progressDialog;
    }

    protected void toUpImg(File imageFile) {
        AsyncTask<File, Void, String> asyncTask = new AsyncTask<File, Void, String>() {

            @Override
            protected void onPreExecute() {
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                showProgressDialog("提示", "图片正在上传，请稍候").setCancelable(false);
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(File... params) {
                File origiFile = params[0];
                // Resizing and upload run off the main thread, with 800 and 800 as the size
                // arguments. A null file ends the task with null, which shows the first failure
                // toast.
                File fileResize = ImageFactory.getReSizeFile(getActivity(), origiFile, 800, 800);
                if (fileResize == null) {
                    return null;
                } else {
                    Log.v("zlq", "最终上传的图片的位置:" + fileResize);
                    // The raw reply text is handed to onPostExecute unparsed.
                    return ImageUploader.uploadImg(fileResize);
                }
            }

            @Override
            protected void onPostExecute(String res) {
                // A screen that was left or recreated meanwhile has lost its activity and the
                // dialog's window, so the answer is dropped.
                if (!isAdded()) {
                    return;
                }
                // Dismissed before either outcome is handled, so no path leaves the dialog
                // showing.
                dismissDialog();
                if (res == null) {
                    Toast.makeText(getActivity(), "图片上传失败，建议在WIFI环境下选择清晰图片上传", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // A reply that fails to parse and an exception thrown from
                        // onUploadPhotoSuccess both land in the same catch and show the second
                        // toast.
                        ImageBean imgBean = JSON.parseObject(res, ImageBean.class);

                        onUploadPhotoSuccess(mTargetImageView, imgBean);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "图片上传失败，建议在WIFI环境下操作", Toast.LENGTH_SHORT).show();
                    }
                    Log.v("zlq", "onPostExecute:" + res);
                }
                super.onPostExecute(res);
            }

        };
        asyncTask.execute(imageFile);
    }

    /**
     * Bundle keys for the photo file and the target ImageView id.
     */
    private static final String ARG_FILE = "file";

    private static final String ARG_IV_ID = "imageViewId";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Restores state before super.onActivityCreated. The view is looked up again by id in the
        // activity's hierarchy, so the lookup relies on that id being unique there.
        if (savedInstanceState != null) {

            DevUtil.v("zlq", "onActivityCreated--onRestoreInstanceState");

            mCurrentPhotoFile = (File) savedInstanceState.getSerializable(ARG_FILE);

            int imageViewId = savedInstanceState.getInt(ARG_IV_ID);

            DevUtil.v("zlq", "重新得到的ImageView的id：" + imageViewId);

            mTargetImageView = (ImageView) getActivity().findViewById(imageViewId);

        }

        super.onActivityCreated(savedInstanceState);


    }

    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void onSelectPhotoSuccess(ImageView iv, File imgFile) {
        if (mTargetImageView != null)
            ImageLoader.getInstance().displayImage("file://" + mCurrentPhotoFile, mTargetImageView);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {

        DevUtil.v("zlq", "UploadPicBaseFragment--onSaveInstanceState");

        // State is written only when a target view exists.
        if (mTargetImageView != null) {
            outState.putSerializable(ARG_FILE, mCurrentPhotoFile);
            outState.putInt(ARG_IV_ID, mTargetImageView.getId());
            DevUtil.v("zlq", "存储的ImageView的id：" + mTargetImageView.getId());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Both permissions start as granted, so one granted earlier and left out of the
            // request does not count against the result; returned values then overwrite them. For
            // example, a request for CAMERA alone that is denied leaves CAMERA at -1 and storage
            // at 0, so the toast is shown.
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // Fill with results
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for CAMERA and READ_EXTERNAL_STORAGE; a cancelled request grants nothing
                if (grantResults.length > 0
                        && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        ) {
                    // All Permissions Granted
                    EasyImage.openCamera(this);
                } else {
                    Toast.makeText(getActivity(), "未获得授权，无法使用该功能，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case MY_PERMISSIONS_REQUEST_READ_STORAGE: {
                // The gallery needs storage only; a missing or denied answer shows the failure
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openGallery(this);
                } else {
                    Toast.makeText(getActivity(), "未获得授权，无法使用该功能，请重试", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            default:
                break;

        }
    }


}
