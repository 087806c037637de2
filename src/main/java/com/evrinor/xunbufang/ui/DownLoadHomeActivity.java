/*
 * Loads the user's downloaded homes page by page from /office/downloadList and collects the raw
 * items in otherHomes. After each non-empty page or edited item, it regroups them by download time
 * into homeModels for the adapter. The list's pull-to-refresh and load-more callbacks drive paging
 * through pageNum and isLoadingMore, and onLoadFinish resets the list state after every reply.
 * Adapter callbacks open the report screen, whose result replaces one item, and show a dialog
 * before a number is dialed. Requests carry TAG so onDestroy can cancel them.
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
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.utils.DevUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.MyDownloadHomeAdapter;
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

/**
 * Paged list of downloaded homes, grouped by download time; it is both the list's load listener
 * and the adapter's report and call callback.
 */
public class DownLoadHomeActivity extends BaseActivity implements XListView.IXListViewListener, MyDownloadHomeAdapter.MyDownloadHomeCallBack {

    /**
     * Tags the download-list request so onDestroy can cancel it by this one key.
     */
    private static final String TAG = "DownLoadHomeActivity";

    /**
     * Request code for the report screen; its result carries the updated OTHER_HOME item.
     */
    private static final int REPORT_HOME = 2;

    @Bind(R.id.my_download_home)
    XListView mMyDownloadHome;
    @Bind(R.id.my_download_empty)
    TextView myDownloadEmpty;
    private MyDownloadHomeAdapter mAdapter;

    /**
     * Next page to request, starting at 1. It advances only when the server reports more data, and
     * onRefresh resets it to 1. Example: a first reply with more == 1 moves it to 2, so the next
     * load-more asks for page 2.
     */
    private int pageNum = 1;
    /**
     * Every item loaded since the last refresh, in server order; composeHomes rebuilds the groups
     * from this whole list each time.
     */
    private ArrayList<OtherHome> otherHomes = new ArrayList<>();
    /**
     * The grouped rows the adapter shows. The adapter gets this same list instance, so
     * composeHomes clears and refills it in place rather than replacing it.
     */
    private ArrayList<HomeModel> homeModels = new ArrayList<>();
    /**
     * Set while a load-more request is in flight, so repeated onLoadMore calls don't queue the
     * same page twice; onLoadFinish clears it on both success and failure.
     */
    private boolean isLoadingMore = false;
    /**
     * Number captured when the call dialog opens; doCallPhone dials it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_home);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("我的下载");
        }
        initListViewAndAdapter();
        // Volley delivers the reply on the main thread later, so mAdapter, created just below,
        // exists by the time composeHomes notifies it.
        getDownloadHomeList();
        mAdapter = new MyDownloadHomeAdapter(this, homeModels, this);
        mMyDownloadHome.setAdapter(mAdapter);
    }

    /**
     * 下载房源的列表数据
     */
    private void getDownloadHomeList() {
        // Requests page pageNum, 10 items per page, for the logged-in user; the reply's more flag
        // decides whether load-more stays enabled.
        new MyRequestBuilder<OtherHomeResponse>("/office/downloadList")
                .setMethod(Request.Method.GET)
                .addParam("user_id", UserInfoController.getId())
                .addParam(ApiKeys.PAGE, pageNum)
                .addParam(ApiKeys.LIMIT, 10)
                .setSuccessListener(new DefaultVolleySuccessListener<OtherHomeResponse>() {
                    @Override
                    public void onOk(OtherHomeResponse response) {
                        // Stops the refresh and load-more indicators first, so they end even when
                        // the response is null.
                        onLoadFinish();
                        if (response != null) {
                            // On page 1 (first load or refresh), old items are dropped before this
                            // page is appended; later pages add to what is already there.
                            if (pageNum <= 1) {
                                otherHomes.clear();
                            }
                            int hasMore = response.getResult().getMore();
                            // more == 1 means another page exists, so pageNum moves on and
                            // pull-to-load stays on. Any other value turns pull-to-load off,
                            // because pageNum did not advance and a further load would ask for the
                            // same page again.
                            if (hasMore == 1) {
                                pageNum++;
                                mMyDownloadHome.setPullLoadEnable(true);
                            } else {
                                mMyDownloadHome.setPullLoadEnable(false);
                            }
                            // Only a non-empty page triggers regrouping; an empty page leaves the
                            // groups as they are and sets the empty view's text.
                            if (response.getResult().getData() != null && !response.getResult().getData().isEmpty()) {
                                otherHomes.addAll(response.getResult().getData());
                                composeHomes(otherHomes);
                            } else {
                                myDownloadEmpty.setText("暂无下载房源");
                            }
                        }
                    }

                    @Override
                    public void onFail(OtherHomeResponse response) {
                        onLoadFinish();
                        ToastUtils.show(DownLoadHomeActivity.this, response.getMessage());
                    }
                })
                .build(OtherHomeResponse.class)
                .addToRequestQueue(TAG);
    }

    /**
     * Rebuilds homeModels as one group per distinct download_time, in order of first appearance.
     */
    private void composeHomes(ArrayList<OtherHome> otherHomes) {
        homeModels.clear();
        if (otherHomes.size() > 0) {
            // Seeds the first group with the first item's time but no items; the loop below adds
            // that first item to it at i == 0.
            HomeModel homeModel = new HomeModel(otherHomes.get(0).getDownload_time());
            homeModels.add(homeModel);
            for (OtherHome otherHome : otherHomes) {
                String download_time = otherHome.getDownload_time();
                // Scans the groups in order: a group with the same time takes the item, and
                // reaching the last group with no match creates a new group holding it. Example:
                // times A, B, A give group A with items 1 and 3, and group B with item 2.
                for (int i = 0; i < homeModels.size(); i++) {
                    if (homeModels.get(i).getFilterString() != null && homeModels.get(i).getFilterString().equals(download_time)) {
                        homeModels.get(i).addItem(otherHome);
                        break;
                    } else if (i == homeModels.size() - 1 && homeModels.get(i).getFilterString() != null && !homeModels.get(i).getFilterString().equals(download_time)) {
                        HomeModel subModel = new HomeModel(otherHome.getDownload_time());
                        subModel.addItem(otherHome);
                        homeModels.add(subModel);
                        break;
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends both list animations, stamps the refresh time with the current clock and allows the
     * next load-more; both reply paths call it.
     */
    private void onLoadFinish() {
        mMyDownloadHome.stopRefresh();
        mMyDownloadHome.stopLoadMore();
        mMyDownloadHome.setRefreshTime(TimeUtils.getCurTime());
        isLoadingMore = false;
    }

    /**
     * Turns on the XListView's refresh, load and auto-load modes and routes its events to
     * onRefresh and onLoadMore. myDownloadEmpty is shown whenever the adapter has no rows.
     */
    private void initListViewAndAdapter() {
        mMyDownloadHome.setPullLoadEnable(true);
        mMyDownloadHome.setPullRefreshEnable(true);
        mMyDownloadHome.setAutoLoadEnable(true);
        mMyDownloadHome.setXListViewListener(this);
        mMyDownloadHome.setEmptyView(myDownloadEmpty);
        mMyDownloadHome.setRefreshTime(TimeUtils.getCurTime());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the report screen is handled; a cancelled report changes
        // nothing.
        if (resultCode == RESULT_OK && requestCode == REPORT_HOME) {
            OtherHome otherHome = data.getParcelableExtra("OTHER_HOME");
            updateHome(otherHome);
        }
    }

    /**
     * Replaces the home with the same id by the reported one and regroups the list.
     */
    private void updateHome(OtherHome otherHome) {
        // Stops at the first matching id; if no id matches, the list stays as it is but is still
        // regrouped.
        for (int i = 0; i < otherHomes.size(); i++) {
            if (otherHomes.get(i).getId() == otherHome.getId()) {
                otherHomes.set(i, otherHome);
                break;
            }
        }
        composeHomes(otherHomes);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        // Cancelling by TAG keeps a late reply from reaching views that ButterKnife.unbind has
        // just cleared.
        MyVolley.cancelPendingRequests(TAG);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the next reply clear otherHomes before the fresh page is
        // added.
        pageNum = 1;
        getDownloadHomeList();
    }

    @Override
    public void onLoadMore() {
        // Ignores the call while a load-more is still pending.
        if (!isLoadingMore) {
            isLoadingMore = true;
            getDownloadHomeList();
        }
    }

    @Override
    public void reportHome(int id) {
        // Passes the home id; the result comes back through onActivityResult with request code
        // REPORT_HOME.
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("id", id);
        startActivityForResult(intent, REPORT_HOME);
    }

    @Override
    public void doCallPhone() {
        // Dials the stored phone only if CALL_PHONE is already granted; otherwise it does nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phone);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void callPhone(String mobile) {
        // Kept in the field because the dialog's button listener and doCallPhone read it later.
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
                        // On API 23 and later, an empty number skips the permission step entirely.
                        // Below 23, the call intent starts directly with whatever number was
                        // stored.
                        if (DevUtil.hasAPILevel23()) {    // API 23 及以上动态申请权限
                            if (!TextUtils.isEmpty(phone)) {
                                checkCallPermission();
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
