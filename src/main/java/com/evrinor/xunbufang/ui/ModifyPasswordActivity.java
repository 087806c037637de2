/*
 * Screen where the signed-in user changes their password. The button click first runs checkData.
 * Only if it passes is a request built with the old and new passwords, and it is queued under TAG.
 * Success shows a toast and closes the screen. Failure shows the server's message and leaves the
 * input as it was. onDestroy cancels whatever is still queued under TAG and drops the bound views.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity {

    /**
     * Tag of every request this screen queues. onDestroy uses it to cancel them.
     */
    private static final String TAG = "ModifyPasswordActivity";

    @Bind(R.id.old_password_et)
    EditText oldPasswordEt;

    @Bind(R.id.new_password_et)
    EditText newPasswordEt;

    @Bind(R.id.new_password_confirm_et)
    EditText newPasswordConfirmEt;

    @Bind(R.id.modify_password_btn)
    Button modifyPasswordBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("修改密码");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs after setContentView, because the binder looks the fields up in the content view
        // just set.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.modify_password_btn)
    void onClickModifyPasswordBtn() {
        // Returns early with an error on one field when the input is invalid, so no request is
        // sent.
        if (checkData()) {
            // The {user_id} placeholder gets UserInfoController.getId(). Only the old and new
            // passwords are sent; the confirmation exists only for the local match check.
            new MyRequestBuilder<BaseResponse>("/office/{user_id}/password", UserInfoController.getId())
                    .addParam("old_password", oldPasswordEt.getText().toString())
                    .addParam("new_password", newPasswordEt.getText().toString())
                    .setSuccessListener(new DefaultVolleySuccessListener<BaseResponse>() {
                        @Override
                        public void onOk(BaseResponse response) {
                            // The toast is shown before finish, so it stays visible after the
                            // screen closes.
                            ToastUtils.show(ModifyPasswordActivity.this, "密码修改成功");
                            finish();
                        }

                        @Override
                        public void onFail(BaseResponse response) {
                            // The screen stays open with the fields untouched, so the user can
                            // correct the input and submit again.
                            ToastUtils.show(ModifyPasswordActivity.this, response.getMessage());
                        }
                    }).build(BaseResponse.class).addToRequestQueue(TAG);
        }
    }

    /**
     * Same rules as the register screen: the new password needs at least 6 characters and the
     * confirmation must match it; the old one only must not be empty.
     */
    private boolean checkData() {
        // The checks run in order and stop at the first failure, so at most one field gets an
        // error. Example: old password "abc", new "12345" (length 5, under 6). The new-password
        // error is set and the confirmation is never compared.
        boolean valid = false;
        if (TextUtils.isEmpty(oldPasswordEt.getText())) {
            oldPasswordEt.setError("请输入原密码");
        } else if (TextUtils.isEmpty(newPasswordEt.getText()) || newPasswordEt.getText().length() < 6) {
            newPasswordEt.setError("密码长度太短");
        } else if (!newPasswordEt.getText().toString().equals(newPasswordConfirmEt.getText().toString())) {
            newPasswordConfirmEt.setError("两次输入密码不一致，请确认后重新输入。");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super nulls the view fields.
        ButterKnife.unbind(this);
        // Cancelling before super drops requests still queued under this screen's TAG.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
