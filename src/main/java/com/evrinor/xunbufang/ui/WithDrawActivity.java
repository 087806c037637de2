/*
 * Withdrawal screen. onCreate shows the balance and account of the fund cached in MyApplication. A
 * button click runs checkData against that balance and then sends the amount for this user and
 * fund. On success the returned funds go to FundsInfoController.onGetFunds, a toast confirms, and
 * the screen closes. On failure the server's message is shown. onDestroy cancels requests queued
 * under TAG.
 */
package com.evrinor.xunbufang.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity {

    /**
     * Tag of the withdrawal request, which onDestroy uses to cancel it.
     */
    private static final String TAG = "WithDrawActivity";

    @Bind(R.id.withdraw_balance_tv)
    TextView mBalanceTv;

    @Bind(R.id.withdraw_account_tv)
    TextView mAccountTv;

    @Bind(R.id.withdraw_amount_et)
    EditText mAmountEt;

    @Bind(R.id.withdraw_btn)
    Button mWithdrawBtn;

    /**
     * Text that StringUtils.changeNullToFloat returned for the fund's balance. The same string is
     * shown and is parsed again by checkData.
     */
    private String balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("提现");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must run before the views are filled below.
        ButterKnife.bind(this);
        // The balance and the account come from the fund cached by the last funds request.
        FundsResponse.Fund fund = MyApplication.getInstance().getFund();
        balance = StringUtils.changeNullToFloat(fund.getBalance());
        mBalanceTv.setText(balance);
        mAccountTv.setText(StringUtils.changeNull(fund.getAccount()));
    }

    @OnClick(R.id.withdraw_btn)
    void onClickWithdrawBtn() {
        if (checkData()) {
            // The path gets the user id and the cached fund's id. The amount is sent exactly as
            // typed, not as the parsed float.
            new MyRequestBuilder<FundsResponse>("/office/{user_id}/funds/{fund_id}/withdraw",
                    UserInfoController.getId(), MyApplication.getInstance().getFund().getId())
                    .addParam("amount", mAmountEt.getText().toString())
                    .setSuccessListener(new DefaultVolleySuccessListener<FundsResponse>() {
                        @Override
                        public void onOk(FundsResponse response) {
                            // Passes the refreshed funds on before closing.
                            FundsInfoController.onGetFunds(response.getResult());
                            ToastUtils.show(WithDrawActivity.this, "提现申请已提交");
                            finish();
                        }

                        @Override
                        public void onFail(FundsResponse response) {
                            // The screen stays open, so the amount can be changed and sent again.
                            ToastUtils.show(WithDrawActivity.this, response.getMessage());
                        }
                    }).build(FundsResponse.class).addToRequestQueue(TAG);
        }
    }

    /**
     * The amount must be a number above 0 and at most the balance; each failure sets its error on
     * the amount field.
     */
    private boolean checkData() {
        // Traces, with a balance of "100.00": "" gives the empty-amount error; "abc" fails to
        // parse, becomes 0 and gives the must-be-above-0 error; "-5" gives the same error; "150"
        // exceeds the balance; "100" equals it and passes.
        String text = mAmountEt.getText().toString();
        if (TextUtils.isEmpty(text)) {
            mAmountEt.setError("请输入提现金额");
            return false;
        }
        float amount;
        try {
            // Float.valueOf also accepts forms such as "1e2", which parses to 100.
            amount = Float.valueOf(text);
        } catch (NumberFormatException e) {
            // Unparseable text is treated as 0, so it gets the must-be-above-0 error.
            amount = 0;
        }
        if (amount <= 0) {
            mAmountEt.setError("提现金额必须大于0");
            return false;
        }
        // The balance string is parsed again on every check.
        if (amount > Float.valueOf(balance)) {
            mAmountEt.setError("提现金额不能大于账户余额");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Nulls the four bound views.
        ButterKnife.unbind(this);
        // Drops requests still queued under TAG.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }
}
