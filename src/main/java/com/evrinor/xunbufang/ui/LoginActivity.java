/*
 * Checks the phone number and password locally, then posts them to /office/login. On a reply with
 * an ok status, it shows a success toast and hands the result to UserInfoController; otherwise it
 * shows the server's message. A failed local check shows its error on the field at fault, and that
 * field takes focus.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.LoginResponse;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.BooleanAndString;
import com.evrinor.xunbufang.tools.DSTextUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    @Bind(R.id.phone_et)
    EditText phoneEt;

    @Bind(R.id.password_et)
    EditText passwordEt;

    @Bind(R.id.login_confirm_btn)
    Button loginConfirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("登录");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ButterKnife.bind(this);
    }

    @OnClick(R.id.login_confirm_btn)
    void onClickLoginBtn() {
        // && short-circuits, so the password is checked only after the phone passes, and at most
        // one field shows an error at a time.
        if (isPhoneNumberValid() && isPasswordValid()) {
            new MyRequestBuilder<LoginResponse>("/office/login")
                    .addParam("mobile", phoneEt.getText().toString())
                    .addParam("password", passwordEt.getText().toString())
                    .setSuccessListener(new Response.Listener<LoginResponse>() {
                        @Override
                        public void onResponse(LoginResponse response) {
                            if (response.isStatusOk()) {
                                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                                // Saves the session and starts MainActivity on a cleared task.
                                UserInfoController.onLoginSuccess(response.getResult());
                            } else {
                                ToastUtils.show(LoginActivity.this, response.getMessage());
                            }
                        }
                    }).build(LoginResponse.class).addToRequestQueue(TAG);
        }
    }

    private boolean isPhoneNumberValid() {
        // DSTextUtils returns both a pass flag and a message, and the message becomes the field's
        // error text when the check fails.
        BooleanAndString result = DSTextUtils.isTextPhoneNumber(phoneEt.getText().toString());
        if (!result.isResult()) {
            phoneEt.setError(result.getMessage());
            phoneEt.requestFocus();
        }
        return result.isResult();
    }

    private boolean isPasswordValid() {
        // Any non-empty password passes; no length or format rule is applied here.
        if (TextUtils.isEmpty(passwordEt.getText())) {
            passwordEt.setError("请输入密码");
            passwordEt.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Cancelling by TAG keeps a late login reply from reaching this destroyed activity.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
