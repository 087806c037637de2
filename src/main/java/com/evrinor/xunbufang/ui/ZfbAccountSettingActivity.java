/*
 * Shows the user's Alipay account and opens ZfbAccountModifyActivity to change it. The account
 * text comes from the fund cached in MyApplication and is refreshed in onResume. Views are bound
 * after the layout is set and unbound in onDestroy.
 */
package com.evrinor.xunbufang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evrinor.xunbufang.MyApplication;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

/**
 * 支付宝账号
 */
public class ZfbAccountSettingActivity extends BaseActivity {

    /**
     * Sent as the "TYPE" extra when the modify screen is started from here.
     */
    private static final int TYPE_MODIFY = 1;

    @Bind(R.id.zfb_account_tv)
    TextView mAccountTv;

    @Bind(R.id.zfb_account_modify_btn)
    Button mModifyBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zfb_account_setting);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("支付宝账号");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Must follow setContentView, because binding looks the views up in the inflated layout
        // and fails if they are not there yet.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read from the cached fund on every resume, so a change made on the modify screen shows.
        mAccountTv.setText(StringUtils.changeNull(MyApplication.getInstance().getFund().getAccount()));
    }

    @OnClick(R.id.zfb_account_modify_btn)
    void onClickModifyBtn() {
        Intent intent = new Intent(this, ZfbAccountModifyActivity.class);
        intent.putExtra("TYPE", TYPE_MODIFY);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the bound fields are cleared while the activity is
        // still being torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
