/*
 * Runs the sign-up screen: a phone field, a captcha button with a countdown, password and
 * confirmation fields, and an agreement checkbox. Tapping the captcha button first validates the
 * phone. It then starts a countdown that disables the button and requests an SMS code. Tapping
 * register checks the checkbox, then the phone, then the password before posting the form. The
 * countdown formatter both draws the waiting label and enables the button again when the count
 * reaches zero. A successful registration result goes to UserInfoController, and failures show the
 * server's message.
 */
package com.evrinor.xunbufang.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.RegisterResponse;
import com.evrinor.xunbufang.constants.XbfConstants;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.BooleanAndString;
import com.evrinor.xunbufang.tools.DSTextUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;
import com.github.premnirmal.textcounter.CommaSeparatedDecimalFormatter;
import com.github.premnirmal.textcounter.CounterView;

public class RegisterActivity extends BaseActivity {

    private static final String TAG = "RegisterActivity";

    @Bind(R.id.phone_et)
    EditText phoneEt;

    @Bind(R.id.captcha_et)
    EditText captchaEt;

    /**
     * A counter view that works as the captcha button; once running, its text comes from the
     * formatter installed in initGetCaptchaBtn, not from a fixed label.
     */
    @Bind(R.id.get_captcha_btn)
    CounterView getCaptchaBtn;

    @Bind(R.id.password_et)
    EditText passwordEt;

    @Bind(R.id.password_confirm_et)
    EditText passwordConfirmEt;

    @Bind(R.id.invitation_code_et)
    EditText invitationCodeEt;

    @Bind(R.id.register_confirm_btn)
    Button registerConfirmBtn;

    @Bind(R.id.ug_checkbox)
    CheckBox mCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Binding must come before initGetCaptchaBtn, which uses getCaptchaBtn, and the first
        // label is set only after the formatter is in place.
        ButterKnife.bind(this);
        initGetCaptchaBtn();
        getCaptchaBtn.setText(getString(R.string.get_captcha));
    }

    protected void initGetCaptchaBtn() {
        // Each counter tick passes its current value through this formatter. A value such as 42.0
        // returns the wait label with 42 in it. At 0 the formatter also restores the button, so
        // the end of the countdown needs no separate callback.
        getCaptchaBtn.setFormatter(new CommaSeparatedDecimalFormatter() {
            @Override
            public String format(String prefix, String suffix, float value) {
                String label = "";
                if (value == 0) {
                    // Posted to the UI thread so the enable, colour and text changes run there,
                    // whichever thread calls format.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getCaptchaBtn.setEnabled(true);
                            getCaptchaBtn.setTextColor(Color.parseColor("#1CA8C3"));
                            getCaptchaBtn.setText(getResources().getString(R.string.get_captcha));
                        }
                    });
                    label = getResources().getString(R.string.get_captcha);
                } else {
                    label = "请在" + (int)value + "S后再试";
                }
                return label;
            }
        });
    }

    /**
     * Counts down from XbfConstants.CAPTCHA_COUNTDOWN to 0 by 1 every 1000 ms. It disables the
     * button so no second captcha request can start until the formatter enables it again at 0.
     */
    void startCount() {
        getCaptchaBtn.setStartValue(XbfConstants.CAPTCHA_COUNTDOWN);
        getCaptchaBtn.setEndValue(0);
        getCaptchaBtn.setIncrement(-1);
        getCaptchaBtn.setTimeInterval(1000);
        getCaptchaBtn.start();
        getCaptchaBtn.setTextColor(Color.parseColor("#999999"));
        getCaptchaBtn.setEnabled(false);
    }

    @OnClick(R.id.get_captcha_btn)
    void onClickGetCaptchaBtn() {
        if (isPhoneNumberValid()) {
            // The countdown starts before the request is sent and runs whether or not the SMS call
            // succeeds.
            startCount();
            String mobile = phoneEt.getText().toString();
            // The phone number is passed with the path that holds the {mobile} placeholder, and
            // "from" is sent as AGENT_REGISTER.
            new MyRequestBuilder<BaseResponse>("/sms/{mobile}/captcha", mobile)
                    .addParam("from", "AGENT_REGISTER")
                    .setSuccessListener(new Response.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    // A response can arrive yet carry a non-OK status; in that case the server's
                    // message is shown instead of the success toast.
                    if (response.isStatusOk()) {
                        Toast.makeText(RegisterActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
                    } else {
                        ToastUtils.show(RegisterActivity.this, response.getMessage());
                    }
                }
            }).build(BaseResponse.class).addToRequestQueue(TAG);
        }
    }

    @OnClick(R.id.register_confirm_btn)
    void onClickRegisterBtn() {
        if (checkRegisterForm()) {
            String username = phoneEt.getText().toString();
            // Posts the phone, password and captcha; the phone text is also given as the builder's
            // second argument.
            new MyRequestBuilder<RegisterResponse>("/office/register", username)
                    .addParam("mobile", phoneEt.getText().toString())
                    .addParam("password", passwordEt.getText().toString())
                    .addParam("captcha", captchaEt.getText().toString())
                    .setSuccessListener(new Response.Listener<RegisterResponse>() {
                        @Override
                        public void onResponse(RegisterResponse response) {
                            if (response.isStatusOk()) {
                                Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                                // The registration result is handed to UserInfoController, and
                                // this method does not close the activity.
                                UserInfoController.onRegisterSuccess(response.getResult());
                            } else {
                                ToastUtils.show(RegisterActivity.this, response.getMessage());
                            }
                        }
                    }).build(RegisterResponse.class).addToRequestQueue(TAG);
        }
    }

    /**
     * The agreement checkbox is checked first; if it is unchecked, only the toast appears and no
     * field errors are set. Because && short-circuits, the password is checked only once the phone
     * number passes.
     */
    private boolean checkRegisterForm() {
        boolean ok = false;
        if (!mCheckBox.isChecked()){
            ToastUtils.show(this, "请勾选楼源宝用户协议，否则无法完成注册。");
        } else if (isPhoneNumberValid() && isPasswordValid()) {
            ok = true;
        }
        return ok;
    }

    private boolean isPhoneNumberValid() {
        boolean valid = false;
        String mobile = phoneEt.getText().toString();
        // The phone rules live in DSTextUtils; on failure its message becomes the field error and
        // focus moves to the phone field.
        BooleanAndString result = DSTextUtils.isTextPhoneNumber(mobile);
        if (result.isResult()) {
            valid = true;
        } else {
            phoneEt.setError(result.getMessage());
            phoneEt.requestFocus();
        }
        return valid;
    }

    private boolean isPasswordValid() {
        boolean valid = false;
        // A password needs at least 6 characters, so "abc12" (length 5) fails here and "abc123"
        // goes on to the match check. A mismatch puts the error on the confirmation field, not on
        // the first one.
        if (TextUtils.isEmpty(passwordEt.getText()) || passwordEt.getText().length() < 6) {
            passwordEt.setError("密码长度太短");
        } else if (!passwordEt.getText().toString().equals(passwordConfirmEt.getText().toString())) {
            passwordConfirmEt.setError("两次输入密码不一致，请确认后重新输入。");
        } else {
            valid = true;
        }
        return valid;
    }

    @OnClick(R.id.user_agreement)
    void onClickUserAgreement(){
        // Opens UserAgreementActivity through BaseActivity's helper, with no extras.
        startActivityWithoutParams(UserAgreementActivity.class);
    }
}
