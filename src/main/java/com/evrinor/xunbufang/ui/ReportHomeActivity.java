/*
 * Shows the current user's reported listings ten at a time in an auto-loading list, grouped by
 * report time. onCreate binds the views, configures the list, sends the first page request and
 * attaches an adapter over homeModels. Each successful response appends its items to otherHomes
 * and rebuilds homeModels from all of them through composeHomes. pageNum advances only when the
 * server reports more pages. Phone calls come back from the adapter: callPhone remembers the
 * number and asks for confirmation, and doCallPhone dials it once the CALL_PHONE permission is
 * held.
 */
package com.evrinor.xunbufang.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.MyReportHomeAdapter;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.OtherHome;
import com.evrinor.xunbufang.api.response.OtherHomeResponse;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.model.HomeModel;
import com.evrinor.xunbufang.tools.TimeUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;
import com.evrinor.xunbufang.xlistview.XListView;

import java.util.ArrayList;

public class ReportHomeActivity extends BaseActivity implements XListView.IXListViewListener, MyReportHomeAdapter.MyReportHomeCallBack {

    /**
     * Passed as the tag when the request is queued.
     */
    private static final String TAG = "ReportHomeActivity";

    @Bind(R.id.my_report_home)
    XListView mMyReportHome;
    @Bind(R.id.my_report_empty)
    TextView myReportEmpty;
    private MyReportHomeAdapter mAdapter;


    /**
     * Next page to request, starting at 1. Raised only when a response says more pages exist, and
     * reset to 1 by onRefresh.
     */
    private int pageNum = 1;
    /**
     * Raw items from every page loaded so far. A response clears it only while pageNum is still at
     * most 1.
     */
    private ArrayList<OtherHome> otherHomes = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so composeHomes refills it in place and
     * then notifies the adapter.
     */
    private ArrayList<HomeModel> homeModels = new ArrayList<>();
    /**
     * Set while a load-more request is in flight so that repeated onLoadMore calls send nothing.
     * onLoadFinish clears it on success and on failure.
     */
    private boolean isLoadingMore = false;
    /**
     * Number chosen in callPhone, read later by the dialog's call button and by doCallPhone.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_report);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        // The adapter is created after the request is sent, and composeHomes calls mAdapter, so
        // the adapter must exist before a response is handled.
        initListViewAndAdapter();
        getReportHomeList();
        mAdapter = new MyReportHomeAdapter(this, homeModels, this);
        mMyReportHome.setAdapter(mAdapter);
    }

    /**
     * 举报房源的列表数据
     */
    private void getReportHomeList() {
        // GET with the user id, the current page and a page size of 10.
        new MyRequestBuilder<OtherHomeResponse>("/office/reportList")
                .setMethod(Request.Method.GET)
                .addParam("user_id", UserInfoController.getId())
                .addParam(ApiKeys.PAGE, pageNum)
                .addParam(ApiKeys.LIMIT, 10)
                .setSuccessListener(new DefaultVolleySuccessListener<OtherHomeResponse>() {
                    @Override
                    public void onOk(OtherHomeResponse response) {
                        // Runs first so the list's loading indicators stop and isLoadingMore
                        // resets whatever the response holds.
                        onLoadFinish();
                        if (response != null) {
                            // Example: the first request is sent with pageNum 1, so old items are
                            // cleared and pageNum becomes 2 if more is 1. The next request is sent
                            // with page 2 and appends instead.
                            if (pageNum <= 1) {
                                otherHomes.clear();
                            }
                            int hasMore = response.getResult().getMore();
                            // Any value other than 1 turns off pull-to-load, so no further page is
                            // requested.
                            if (hasMore == 1) {
                                pageNum++;
                                mMyReportHome.setPullLoadEnable(true);
                            } else {
                                mMyReportHome.setPullLoadEnable(false);
                            }
                            // An empty page sets only the empty-view text. homeModels stays as it
                            // was, and the list view shows that text while it has no rows.
                            if (response.getResult().getData() != null && !response.getResult().getData().isEmpty()) {
                                otherHomes.addAll(response.getResult().getData());
                                composeHomes(otherHomes);
                            } else {
                                myReportEmpty.setText("暂无举报房源");
                            }
                        }
                    }

                    @Override
                    public void onFail(OtherHomeResponse response) {
                        onLoadFinish();
                        // On failure the list keeps what it already shows, and only the server's
                        // message is shown.
                        ToastUtils.show(ReportHomeActivity.this, response.getMessage());
                    }
                })
                .build(OtherHomeResponse.class)
                .addToRequestQueue(TAG);
    }


    /**
     * Groups items by exact report_time string, with groups in first-seen order. Example: times A,
     * A, B, A produce group A with three items and group B with one. The first group is created
     * from item 0's time but starts empty; the loop then adds item 0 to it. An item that matches
     * no group and reaches the last group starts a new group.
     */
    private void composeHomes(ArrayList<OtherHome> otherHomes) {
        // Rebuilt from the full item list on every call, so a time shared across pages still forms
        // one group and nothing is counted twice.
        homeModels.clear();
        if (otherHomes.size() > 0) {
            HomeModel homeModel = new HomeModel(otherHomes.get(0).getReport_time());
            homeModels.add(homeModel);
            for (OtherHome otherHome : otherHomes) {
                String report_time = otherHome.getReport_time();
                for (int i = 0; i < homeModels.size(); i++) {
                    if (homeModels.get(i).getFilterString() != null && homeModels.get(i).getFilterString().equals(report_time)) {
                        homeModels.get(i).addItem(otherHome);
                        break;
                    } else if (i == homeModels.size() - 1 && homeModels.get(i).getFilterString() != null && !homeModels.get(i).getFilterString().equals(report_time)) {
                        HomeModel subModel = new HomeModel(otherHome.getReport_time());
                        subModel.addItem(otherHome);
                        homeModels.add(subModel);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onLoadFinish() {
        mMyReportHome.stopRefresh();
        mMyReportHome.stopLoadMore();
        mMyReportHome.setRefreshTime(TimeUtils.getCurTime());
        isLoadingMore = false;
    }

    /**
     * Pull-to-refresh is off, and load-more fires automatically. myReportEmpty replaces the list
     * while the adapter has no rows.
     */
    private void initListViewAndAdapter() {
        mMyReportHome.setPullLoadEnable(true);
        mMyReportHome.setPullRefreshEnable(false);
        mMyReportHome.setAutoLoadEnable(true);
        mMyReportHome.setXListViewListener(this);
        mMyReportHome.setEmptyView(myReportEmpty);
        mMyReportHome.setRefreshTime(TimeUtils.getCurTime());
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next response replace the accumulated items instead of
        // appending.
        pageNum = 1;
        getReportHomeList();
    }

    @Override
    public void onLoadMore() {
        if (!isLoadingMore) {
            isLoadingMore = true;
            getReportHomeList();
        }
    }

    @Override

    public void doCallPhone() {
        // Dials only when CALL_PHONE is already granted, otherwise does nothing. Uses the number
        // saved by the last callPhone.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void callPhone(String mobile) {
        // Stored in a field because the dialog's button and doCallPhone run after this method
        // returns.
        phone = mobile;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_hint);
        builder.setMessage(phone);
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        ).setPositiveButton(R.string.btn_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From API 23 on, the permission must be granted at runtime, so a
                        // non-empty number is handed to checkCallPermission. Below 23 the
                        // permission is granted at install and the call starts at once.
                        if (DevUtil.hasAPILevel23()) {    // API 23 及以上动态申请权限
                            if (!TextUtils.isEmpty(phone)) {
                                checkCallPermission();// 这里check call相关权限
                            }
                        } else {
                            Intent i = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + phone);
                            i.setData(data);
                            startActivity(i);
                        }
                    }
                }
        ).create().show();
    }
}
