/*
 * Lets the user type a message and posts it for the logged-in user to the message endpoint. An
 * empty message is rejected on the field itself. A successful reply thanks the user and closes the
 * screen; a failure shows the server's message and keeps the text for another try. Requests carry
 * TAG so onDestroy can cancel one that is still pending.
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
 * 留言
 */
public class LeaveMessageActivity extends BaseActivity {

    private static final String TAG = "LeaveMessageActivity";

    @Bind(R.id.leave_message_et)
    EditText mMessageEt;

    @Bind(R.id.leave_message_submit_btn)
    Button mSubmitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("留言");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.leave_message_submit_btn)
    void onClickSubmitBtn() {
        // TextUtils.isEmpty only catches an empty field; text made only of spaces passes and is
        // sent as typed.
        if (TextUtils.isEmpty(mMessageEt.getText())) {
            mMessageEt.setError("请输入留言内容");
            return;
        }
        // The logged-in user's id goes with the path template that holds {user_id}.
        new MyRequestBuilder<BaseResponse>("/office/{user_id}/message", UserInfoController.getId())
                .addParam("content", mMessageEt.getText().toString())
                .setSuccessListener(new DefaultVolleySuccessListener<BaseResponse>() {
                    @Override
                    public void onOk(BaseResponse response) {
                        // finish runs only here, so on failure the screen and the typed text stay
                        // for a retry.
                        ToastUtils.show(LeaveMessageActivity.this, "留言成功，感谢您的反馈");
                        finish();
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        ToastUtils.show(LeaveMessageActivity.this, response.getMessage());
                    }
                }).build(BaseResponse.class).addToRequestQueue(TAG);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
