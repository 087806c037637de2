/*
 * Shows the user's fund balance and uncharged total, lists that fund's change log page by page,
 * and gates the withdraw button. Every onResume sends the funds request and the log request for
 * page 1. The funds reply fills the two text views and stores balance, status and
 * statusWithdrawLabel for the withdraw click. Log replies pass through onLoadFinish and
 * updateAdapter, which rebuild or extend mDataList and advance pageNum while the server reports
 * more. Pull-up loading calls onLoadMore for the next page, and every request carries TAG so
 * onDestroy can cancel them.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.AccountChangeAdapter;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.AccountChangeList;
import com.evrinor.xunbufang.api.response.AccountChangeListResponse;
import com.evrinor.xunbufang.api.response.FundsResponse;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.controller.FundsInfoController;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;
import com.evrinor.xunbufang.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AccountDetailActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "AccountDetailActivity";

    /**
     * Balance text from the last funds reply, null until one arrives; checkData parses it.
     */
    private String balance;
    /**
     * Status code copied from the funds reply; onClickToWithDraw branches on the values "0" to
     * "4".
     */
    private String status;
    /**
     * Text shown as a toast or dialog message when the status blocks withdrawal.
     */
    private String statusWithdrawLabel;

    /**
     * Handed to the adapter in onCreate; updateAdapter changes this same list object and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<AccountChangeList> mDataList = new ArrayList<>();
    private AccountChangeAdapter mAdapter;

    @Bind(R.id.user_account_balance)
    TextView mUserAccountBalance;
    @Bind(R.id.user_total_uncharge)
    TextView mUserTotalUncharge;
    @Bind(R.id.account_change_list)
    XListView mAccountChangeList;
    @Bind(R.id.btn_apply_for_money)
    Button mBtnApplyForMoney;
    @Bind(R.id.my_account_empty)
    TextView myAccountEmpty;

    /**
     * Read from the launching intent's "fundsId" extra and passed with the user id to the log
     * request path; it is null if the extra is missing.
     */
    private String fundsId;

    /**
     * The page the next log request asks for; it is reset to 1 on resume and refresh, and raised
     * by one only when a reply says more pages exist.
     */
    private int pageNum = 1;
    /**
     * True while a load-more request is in flight; onLoadFinish clears it on success or failure.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        // Binding must come before initListViewAndAdapter, which uses the bound list and empty
        // view.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        fundsId = getIntent().getStringExtra("fundsId");

        initListViewAndAdapter();
        mAdapter = new AccountChangeAdapter(this, mDataList);
        mAccountChangeList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        // Both requests run again on every resume, the log from its first page, so the screen
        // refreshes after returning from withdrawal or authentication.
        getUserBalance();
        pageNum = 1;
        getAccountChangeList();
        super.onResume();
    }

    // 获取用户账户余额
    private void getUserBalance() {
        new MyRequestBuilder<FundsResponse>("/office/{user_id}/funds", UserInfoController.getId())
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<FundsResponse>() {
                    @Override
                    public void onOk(FundsResponse response) {
                        FundsResponse.Fund fund = response.getResult();
                        FundsInfoController.onGetFunds(fund);
                        // A null or empty balance becomes "0", which checkData needs to parse.
                        balance = StringUtils.changeNullToInt(fund.getBalance());
                        mUserAccountBalance.setText(balance);
                        String totalUncharge = StringUtils.changeNullToInt(fund.getTotal_uncharge());
                        mUserTotalUncharge.setText(totalUncharge);
                        // Saved for onClickToWithDraw, which reads them only when the button is
                        // tapped; until this reply arrives they are null.
                        status = fund.getIdcard_status();
                        statusWithdrawLabel = fund.getIdcard_status_withdraw_label();
                    }

                    // A failed funds request leaves the shown texts and the stored status as they
                    // were.
                    @Override
                    public void onFail(FundsResponse response) {

                    }
                }).build(FundsResponse.class).addToRequestQueue(TAG);
    }

    // 返回键响应
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void getAccountChangeList() {
        // Asks for 10 entries of page pageNum; both callbacks call onLoadFinish first, so the
        // loading indicators stop and isLoadingMore resets whatever the outcome.
        new MyRequestBuilder<AccountChangeListResponse>("/office/{user_id}/funds/{fund_id}/logs", UserInfoController.getId(), fundsId)
                .setMethod(Request.Method.GET)
                .addParam(ApiKeys.LIMIT, 10)
                .addParam(ApiKeys.PAGE, pageNum)
                .setSuccessListener(new DefaultVolleySuccessListener<AccountChangeListResponse>() {
                    @Override
                    public void onOk(AccountChangeListResponse response) {
                        onLoadFinish();
                        updateAdapter(response);
                    }

                    @Override
                    public void onFail(AccountChangeListResponse response) {
                        onLoadFinish();
                        ToastUtils.show(AccountDetailActivity.this, response.getMessage());

                    }
                }).build(AccountChangeListResponse.class).addToRequestQueue(TAG);
    }

    /**
     * 更新adapter
     * @param result
     */
    private void updateAdapter(AccountChangeListResponse result) {
        // Page 1 replaces the list and later pages append. For example, resume sets pageNum to 1,
        // and a reply with more == 1 clears the list, fills 10 rows and makes pageNum 2; the next
        // load-more then appends page 2 without clearing.
        if (pageNum <= 1) {
            mDataList.clear();
        }
        mDataList.addAll(result.getResult().getData());

        // Any other value disables pull-up loading and leaves pageNum as it is.
        if (result.getResult().getMore() == 1) {
            pageNum++;
            mAccountChangeList.setPullLoadEnable(true);
        } else {
            mAccountChangeList.setPullLoadEnable(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initListViewAndAdapter() {
        // Pull-up paging and auto load are on and pull-down refresh is off; myAccountEmpty is
        // registered as the list's empty view.
        mAccountChangeList.setPullLoadEnable(true);
        mAccountChangeList.setPullRefreshEnable(false);
        mAccountChangeList.setAutoLoadEnable(true);
        mAccountChangeList.setXListViewListener(this);
        mAccountChangeList.setEmptyView(myAccountEmpty);
        mAccountChangeList.setRefreshTime(getCurTime());
    }

    /**
     * Stops both indicators whichever kind of load ran, stamps the refresh time and allows the
     * next onLoadMore.
     */
    private void onLoadFinish() {
        mAccountChangeList.stopRefresh();
        mAccountChangeList.stopLoadMore();
        mAccountChangeList.setRefreshTime(getCurTime());
        isLoadingMore = false;
    }

    /**
     * Formats the current time with the pattern "MM-dd HH:mm" (24-hour clock), using a new
     * formatter on each call.
     */
    public static String getCurTime() {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Cancels outstanding requests tagged with TAG, the tag both request methods use.
        MyVolley.cancelPendingRequests(TAG);
    }

    // 发起提现的时候:检查余额，再根据身份认证状态跳转提现、提示或去认证
    @OnClick(R.id.btn_apply_for_money)
    void onClickToWithDraw() {
        // Past the balance check, a status outside "0" to "4", including null, does nothing.
        if (checkData()) {
            if ("3".equals(status)) {
                // Status "3" opens withdrawal; "1" or "2" only toasts the label; "0" or "4" shows
                // a dialog whose positive button opens AuthInfoActivity.
                startActivityWithoutParams(WithDrawActivity.class);

            } else if ("1".equals(status) || "2".equals(status)) {
                ToastUtils.show(AccountDetailActivity.this, statusWithdrawLabel);

            } else if ("0".equals(status) || "4".equals(status)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.dialog_title_hint);
                builder.setMessage(statusWithdrawLabel);
                builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(R.string.dialog_go_to_authentication, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivityWithoutParams(AuthInfoActivity.class);

                    }
                }).create().show();

            }
        }
    }

    /**
     * For example, "12.50" parses to 12.5 and passes; null, "" and "0" all become 0 and show the
     * zero-balance toast, as does a negative value. Text that is not a number makes Float.valueOf
     * throw NumberFormatException.
     */
    private boolean checkData() {
        // balance stays null until the funds response arrives, which counts as no balance.
        if (Float.valueOf(StringUtils.changeNullToInt(balance)) <= 0) {
            ToastUtils.show(this, R.string.balance_is_zero);
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes updateAdapter clear the list before adding the reply's rows.
        pageNum = 1;
        getAccountChangeList();
    }

    @Override
    public void onLoadMore() {
        // Calls are ignored while a page is loading, so auto load cannot request the same page
        // twice; onLoadFinish clears the flag.
        if (!isLoadingMore) {
            isLoadingMore = true;
            getAccountChangeList();
        }
    }
}
