/*
 * Adds or changes the account of the cached fund. The intent's "TYPE" extra picks the mode, and
 * the mode only decides the title and the success toast. Submitting with a non-empty field sends
 * the account for this user and fund. A success response passes its result to
 * FundsInfoController.onGetFunds, shows a toast and closes the screen. A failure shows the
 * server's message.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.FundsResponse;
import com.evrinor.xunbufang.controller.FundsInfoController;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 添加/修改支付宝账号
 */
public class ZfbAccountModifyActivity extends BaseActivity {

    /**
     * Tag of the account request, which onDestroy uses to cancel it.
     */
    private static final String TAG = "ZfbAccountModifyActivity";

    /**
     * Mode used when the intent carries no "TYPE" extra.
     */
    private static final int TYPE_ADD = 0;

    @Bind(R.id.zfb_account_et)
    EditText mAccountEt;

    @Bind(R.id.zfb_account_submit_btn)
    Button mSubmitBtn;

    /**
     * TYPE_ADD (the default) adds an account; any other value changes the one on file.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfb_account_modify);
        // A missing extra gives TYPE_ADD. Any other number counts as modify.
        type = getIntent().getIntExtra("TYPE", TYPE_ADD);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(TYPE_ADD == type ? "添加支付宝账号" : "修改支付宝账号");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Binds after setContentView, so the views exist when they are looked up.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.zfb_account_submit_btn)
    void onClickSubmitBtn() {
        // Only an empty field is refused here. The error is set and no request is sent.
        if (TextUtils.isEmpty(mAccountEt.getText())) {
            mAccountEt.setError("请输入支付宝账号");
            return;
        }
        // Both modes send this same request to the same path; type does not change the request.
        new MyRequestBuilder<FundsResponse>("/office/{user_id}/funds/{fund_id}/account",
                UserInfoController.getId(), MyApplication.getInstance().getFund().getId())
                .addParam("account", mAccountEt.getText().toString())
                .setSuccessListener(new DefaultVolleySuccessListener<FundsResponse>() {
                    @Override
                    public void onOk(FundsResponse response) {
                        // Caches the updated fund, so the new account shows wherever it is read.
                        FundsInfoController.onGetFunds(response.getResult());
                        // The toast text follows the mode chosen in onCreate.
                        ToastUtils.show(ZfbAccountModifyActivity.this,
                                TYPE_ADD == type ? "支付宝账号添加成功" : "支付宝账号修改成功");
                        finish();
                    }

                    @Override
                    public void onFail(FundsResponse response) {
                        // The screen stays open with the typed account kept.
                        ToastUtils.show(ZfbAccountModifyActivity.this, response.getMessage());
                    }
                }).build(FundsResponse.class).addToRequestQueue(TAG);
    }

    @Override
    protected void onDestroy() {
        // Nulls the bound views.
        ButterKnife.unbind(this);
        // Drops requests still queued under TAG.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
