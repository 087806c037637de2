/*
 * Gives subclass activities helpers to start other activities, closes the screen when the toolbar
 * home button is pressed, and runs the phone-call permission flow. checkCallPermission checks or
 * requests CALL_PHONE and calls the doCallPhone hook once the permission is held. A granted answer
 * arriving in onRequestPermissionsResult reaches the same hook, so subclasses override doCallPhone
 * to place the call.
 */
package com.evrinor.xunbufang.ui.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.tools.ToastUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Request code that ties the CALL_PHONE request to its answer in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }

    protected void startActivityWithoutParams(Class clazz){
        Intent intent = new Intent(this,clazz);
        startActivity(intent);
    }


    protected void startActivityWithoutParamsAndClearTop(Class clazz){
        Intent intent = new Intent(this,clazz);
        // NEW_TASK with CLEAR_TASK removes every activity in the current task first, so the
        // started activity becomes the only entry and Back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // After finishing, the item is still passed to super and super's result is
                // returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void checkCallPermission() {
        if (DevUtil.hasAPILevel23()) {
            int hasCallPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (hasCallPermission != PackageManager.PERMISSION_GRANTED) {
                // When no rationale is due, an explanation dialog is shown first and the request
                // is sent only if the user taps OK. Otherwise the system prompt is requested
                // directly.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    showMessageOKCancel("请允许楼源宝获得电话权限",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE},
                                            REQUEST_CODE_ASK_CALL_PHONE);
                                }
                            });
                    return;
                }
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CODE_ASK_CALL_PHONE);
                return;
            }
            // The permission is already held, so the call proceeds at once.
            doCallPhone();
        }else{
            // Below API 23 permissions are granted at install time, so no runtime check is made.
            doCallPhone();
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    /**
     * Empty hook; subclasses override it to act once CALL_PHONE is available.
     */
    public void doCallPhone() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_CALL_PHONE:
                // An empty grantResults array, as from a cancelled prompt, counts as denied and
                // shows the retry toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doCallPhone();
                } else {
                    // Permission Denied
                    ToastUtils.show(this, "权限获取失败，请重试");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
