/*
 * Welcome screen that checks the server for a newer Android version before deciding where the user
 * goes. onCreate binds the views and calls checkUpdate, whose paths each end in either checkLogin
 * or the update dialog from doUpdate. The dialog's buttons then continue to checkLogin, exit the
 * process, or open the download link in a browser and exit. checkLogin sends a logged-in user to
 * MainActivity after one second and otherwise reveals the login and register buttons.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleyErrorListener;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.UpdateResponse;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.AppUtils;
import com.evrinor.xunbufang.tools.IntentUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {


    /**
     * Passed as the tag when the version request is queued.
     */
    private static final String TAG = "WelcomeActivity";
    @Bind(R.id.login_btn)
    TextView loginBtn;
    @Bind(R.id.register_btn)
    TextView registerBtn;
    @Bind(R.id.ll_actions)
    LinearLayout llActions;

    @OnClick(R.id.login_btn)
        //去登录页
    void onClickLoginBtn() {
        // Starts the login screen without finishing this one.
        startActivityWithoutParams(LoginActivity.class);
    }

    @OnClick(R.id.register_btn)
        //去注册页
    void onClickRegisterBtn() {
        startActivityWithoutParams(RegisterActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        checkUpdate();
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // GET with type=android. The version fields in the reply are strings parsed as integer
        // version codes.
        new MyRequestBuilder<UpdateResponse>("/office/version/check")
                .setMethod(Request.Method.GET)
                .addParam("type", "android")
                .setSuccessListener(new DefaultVolleySuccessListener<UpdateResponse>() {
                    @Override
                    public void onOk(UpdateResponse response) {
                        UpdateResponse.CheckUpdate checkUpdate = response.getResult();
                        if (checkUpdate != null) {
                            // Example: latest 12 with installed code 12 goes straight to
                            // checkLogin, while latest 13 enters the update branch.
                            int latestVersion = Integer.valueOf(checkUpdate.getLatest_version());
                            if (latestVersion <= AppUtils.getAppVersionCode(WelcomeActivity.this)) {
                                checkLogin();
                            } else {
                                // A forced update with a download URL shows the dialog at once.
                                // Otherwise both branches below show the same dialog; the support
                                // version is checked again by its cancel button.
                                if (checkUpdate.getForce_update() == 1 && !TextUtils.isEmpty(checkUpdate.getDownload_url())) {
                                    doUpdate(checkUpdate);
                                } else {
                                    int supportVersion = Integer.valueOf(checkUpdate.getSupport_version());
                                    if (supportVersion <= AppUtils.getAppVersionCode(WelcomeActivity.this)) {
                                        doUpdate(checkUpdate);
                                    } else {
                                        doUpdate(checkUpdate);
                                    }
                                }
                            }
                        } else {
                            // A reply without a result is treated as no update available.
                            checkLogin();
                        }
                    }

                    // A check that fails or gets no answer does not hold the user on this screen.
                    @Override
                    public void onFail(UpdateResponse response) {
                        ToastUtils.show(WelcomeActivity.this, response.getMessage());
                        checkLogin();
                    }
                })
                .setErrorListener(new DefaultVolleyErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // After the default error handling, the flow continues exactly as when no
                        // update exists.
                        super.onErrorResponse(volleyError);
                        checkLogin();
                    }
                })
                .build(UpdateResponse.class)
                .addToRequestQueue(TAG);
    }

    /**
     * 更新弹框
     */
    private void doUpdate(final UpdateResponse.CheckUpdate checkUpdate) {
        // Falls back to a generic prompt and title when the server sends no update message.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (TextUtils.isEmpty(checkUpdate.getUpdate_message())) {
            builder.setTitle(R.string.dialog_title_hint);
            builder.setMessage("发现新版本，是否更新？");
        } else {
            builder.setTitle(R.string.dialog_update_hint);
            builder.setMessage(checkUpdate.getUpdate_message());
        }
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel on a forced update ends the process. Otherwise it depends on the
                        // support version. Example: support 10 with installed 11 continues to
                        // checkLogin, while support 12 with installed 11 exits.
                        if (checkUpdate.getForce_update() == 1) {
                            System.exit(0);
                        } else {
                            int supportVersion = Integer.valueOf(checkUpdate.getSupport_version());
                            if (supportVersion <= AppUtils.getAppVersionCode(WelcomeActivity.this)) {
                               checkLogin();
                            } else {
                                System.exit(0);
                            }
                        }
                    }
                }
        ).setPositiveButton(R.string.dialog_update, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both branches of requestBrowser end the app, so confirming never reaches
                        // checkLogin.
                        requestBrowser(checkUpdate.getDownload_url());
                    }
                }
        ).create().show();
    }

    /**
     * 跳转浏览器下载新版本
     */
    private void requestBrowser(String downloadUrl) {
        // The browser is opened first, then System.exit(0) ends the process at once, leaving the
        // download to the browser.
        IntentUtils.openDefBrowser(WelcomeActivity.this, downloadUrl);
        System.exit(0);
    }

    /**
     * 根据登录状态跳转到不同页面
     */
    private void checkLogin() {
        // The login state alone picks the path. No further server call is made here.
        if (UserInfoController.isLoggedIn()) {
            llActions.setVisibility(View.GONE);
            // Posting through loginBtn delays the switch by 1000 ms on the main thread. finish()
            // then removes this screen so Back does not return to it.
            loginBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityWithoutParamsAndClearTop(MainActivity.class);
                    finish();
                }
            }, 1000);
        } else {
            // A logged-out user gets the login and register buttons; they appear only once the
            // version check has ended without an update dialog.
            llActions.setVisibility(View.VISIBLE);
        }
    }
}
