/*
 * Shows other users' property listings page by page, filtered by area, price, block, extra options
 * and a search keyword, and grouped into sections of equal created time. Each request to the
 * listing endpoint sends the current filters with a page number and a limit of 10. Answers for
 * page 1 replace the collected listings, later pages append, and the sections are rebuilt from the
 * whole collection. The same answers carry the user's download quota, which decides the quota
 * lines shown and whether a download can be confirmed. Downloading or reporting returns an updated
 * listing that replaces the old one in place, and all requests share a tag cancelled when the view
 * is destroyed.
 */
package com.evrinor.xunbufang.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.utils.SharedPreferencesUtil;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.adapter.OtherHomeAdapter;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.DownLoadResponse;
import com.evrinor.xunbufang.api.response.OtherHome;
import com.evrinor.xunbufang.api.response.OtherHomeResponse;
import com.evrinor.xunbufang.constants.ApiKeys;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.model.HomeModel;
import com.evrinor.xunbufang.selectbar.FilterParam;
import com.evrinor.xunbufang.tools.TimeUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.HomeSearchActivity;
import com.evrinor.xunbufang.ui.ReportActivity;
import com.evrinor.xunbufang.ui.SeeOtherHomeActivity;
import com.evrinor.xunbufang.xlistview.XListView;

import java.util.ArrayList;

/**
 * 查看其他房源Fragment
 */
public class OtherHomeFragment extends Fragment implements XListView.IXListViewListener, OtherHomeAdapter.OtherHomeCallBack {

    /**
     * Request codes that onActivityResult uses to tell a search result from a report result.
     */
    private static final int REQUEST_SEARCH = 1;

    private static final int REPORT_HOME = 2;

    @Bind(R.id.other_home)
    XListView mOtherHome;

    @Bind(R.id.can_see_count)
    TextView mCanSeeCount;

    @Bind(R.id.line_1)
    LinearLayout mQuotaLeftLine;

    @Bind(R.id.line_2)
    LinearLayout mQuotaUsedUpLine;

    /**
     * Built over homeModels, which is changed in place and then notified, so it shows the current
     * sections.
     */
    private OtherHomeAdapter mAdapter;

    /**
     * Every listing loaded since the last page-1 answer, in arrival order; the sections are
     * derived from it.
     */
    private ArrayList<OtherHome> otherHomes = new ArrayList<>();

    /**
     * Sections shown by the adapter, each holding the listings of one created time.
     */
    private ArrayList<HomeModel> homeModels = new ArrayList<>();

    /**
     * Filter values are sent as strings, with "[]" for empty lists and "0" for unset numbers, as
     * set by initParamValues.
     */
    private String block_id_list;

    private String area;

    /**
     * The min and max bounds are only set by initParamValues; refreshData leaves them at "0".
     */
    private String area_min;

    private String area_max;

    private String price;

    private String price_min;

    private String price_max;

    private String extra;

    /**
     * Set from the search screen and kept when refreshData changes the other filters.
     */
    private String keyword;

    /**
     * Page the next request asks for; it moves forward only when an answer says more pages exist.
     */
    private int pageNum;

    /**
     * Blocks a second load-more request while one is running; onLoadFinish clears it.
     */
    private boolean isLoadingMore = false;

    private static final String TAG = "OtherHomeFragment";

    /**
     * Download quota from the latest answer; 0 shows the used-up line and stops a download before
     * any dialog.
     */
    private int amount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Enables the options menu so the search action reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_home, container, false);
        // Binding must come first, since initFragment uses the bound list view.
        ButterKnife.bind(this, view);
        initFragment();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), HomeSearchActivity.class);
            startActivityForResult(intent, REQUEST_SEARCH);
        }

        // Returns true for any item, so every selection is treated as handled here.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; an OK result is expected to carry its data intent.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH:
                    // A new keyword keeps the other filters and reloads from page 1.
                    keyword = data.getStringExtra("keyword");
                    onRefresh();
                    break;
                case REPORT_HOME:
                    // The report screen returns the listing as changed, which replaces the old one
                    // where it is shown.
                    OtherHome otherHome = data.getParcelableExtra("OTHER_HOME");
                    updateHomeModel(otherHome);
                    break;
            }
        }
    }

    private void initFragment() {
        mAdapter = new OtherHomeAdapter(getActivity(), homeModels, this);
        mOtherHome.setAdapter(mAdapter);
        // Pull-up loading starts enabled; each answer's more flag then turns it on or off.
        mOtherHome.setPullLoadEnable(true);
        mOtherHome.setAutoLoadEnable(true);
        mOtherHome.setPullRefreshEnable(true);
        mOtherHome.setXListViewListener(this);
        mOtherHome.setRefreshTime(TimeUtils.getCurTime());
        // Filters start at their defaults; the first request is made by onResume.
        initParamValues();
    }

    private void initParamValues() {
        block_id_list = "[]";
        area = "0";
        area_min = "0";
        area_max = "0";
        price = "0";
        price_min = "0";
        price_max = "0";
        extra = "[]";
        keyword = "";
        pageNum = 1;
    }

    @Override
    public void onResume() {
        // Every resume reloads page 1 with the current filters, which also fetches the quota
        // again.
        onRefresh();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // An answer still on its way would reach views that are unbound here.
        MyVolley.cancelPendingRequests(TAG);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        getOtherHomeData();
    }

    private void getOtherHomeData() {
        // Each answer is handled as the page it asked for, whatever other requests did meanwhile.
        final int page = pageNum;
        // The city id is fixed at "1" and the limit at 10; pageNum here equals page.
        new MyRequestBuilder<OtherHomeResponse>("/office/otherProperty")
                .setMethod(Request.Method.GET)
                .addParam("user_id", UserInfoController.getId())
                .addParam(ApiKeys.CITY_ID, "1")
                .addParam(ApiKeys.BLOCK_ID_LIST, block_id_list)
                .addParam(ApiKeys.AREA, area)
                .addParam(ApiKeys.AREA_MIN, area_min)
                .addParam(ApiKeys.AREA_MAX, area_max)
                .addParam(ApiKeys.PRICE, price)
                .addParam(ApiKeys.PRICE_MIN, price_min)
                .addParam(ApiKeys.PRICE_MAX, price_max)
                .addParam(ApiKeys.EXTRA, extra)
                .addParam(ApiKeys.KEYWORD, keyword)
                .addParam(ApiKeys.PAGE, pageNum)
                .addParam(ApiKeys.LIMIT, 10)
                .setSuccessListener(new DefaultVolleySuccessListener<OtherHomeResponse>() {
                    @Override
                    public void onOk(OtherHomeResponse response) {
                        // Stopping the spinners and clearing the load-more guard comes first on
                        // each successful answer.
                        onLoadFinish();
                        if (response != null) {
                            // A page-1 answer replaces what was collected; any later page is
                            // appended.
                            if (page <= 1) {
                                otherHomes.clear();
                            }

                            int hasMore = response.getResult().getMore();
                            // Example: page 1 comes back with more equal to 1, so pageNum becomes
                            // 2 and pull loading stays on; if page 2 then has more of 0, pageNum
                            // stays 2 and pull loading is turned off until a later answer turns it
                            // on.
                            if (hasMore == 1) {
                                pageNum = page + 1;
                                mOtherHome.setPullLoadEnable(true);
                            } else {
                                mOtherHome.setPullLoadEnable(false);
                            }

                            // Every list answer carries the current quota.
                            amount = response.getResult().getDownload_amount();
                            updateDownloadAmount();

                            otherHomes.addAll(response.getResult().getData());
                            // Sections are rebuilt from the whole collection, not just this page.
                            composeHomes(otherHomes);
                        }
                    }

                    @Override
                    public void onFail(OtherHomeResponse response) {
                        // pageNum is unchanged on failure, so the next load asks for the same page
                        // again.
                        onLoadFinish();
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }).build(OtherHomeResponse.class).addToRequestQueue(TAG);
    }

    /**
     * Exactly 0 shows the used-up line; any other value is shown as the remaining count.
     */
    private void updateDownloadAmount() {
        if (amount == 0) {
            mQuotaLeftLine.setVisibility(View.GONE);
            mQuotaUsedUpLine.setVisibility(View.VISIBLE);
        } else {
            mQuotaLeftLine.setVisibility(View.VISIBLE);
            mCanSeeCount.setText(String.valueOf(amount));
            mQuotaUsedUpLine.setVisibility(View.GONE);
        }
    }

    /**
     * Groups listings into sections by created time, in the order each time first appears.
     * Assuming a section's filter string is the time it was made with, times A, A, B, A give
     * section A with listings 1, 2 and 4, then section B with listing 3.
     */
    private void composeHomes(ArrayList<OtherHome> otherHomes) {
        homeModels.clear();
        if (otherHomes.size() > 0) {
            // The first section is seeded from the first listing so the inner loop has a section
            // to compare with.
            HomeModel homeModel = new HomeModel(otherHomes.get(0).getCreated_time());
            homeModels.add(homeModel);
            for (OtherHome otherHome : otherHomes) {
                String create_time = otherHome.getCreated_time();
                for (int i = 0; i < homeModels.size(); i++) {
                    if (homeModels.get(i).getFilterString() != null
                            && homeModels.get(i).getFilterString().equals(create_time)) {
                        homeModels.get(i).addItem(otherHome);
                        break;
                    } else if (i == homeModels.size() - 1
                            && homeModels.get(i).getFilterString() != null
                            && !homeModels.get(i).getFilterString().equals(create_time)) {
                        // Reached only when the last section also failed to match, so a new
                        // section for this time is appended at the end.
                        HomeModel subModel = new HomeModel(otherHome.getCreated_time());
                        subModel.addItem(otherHome);
                        homeModels.add(subModel);
                        break;
                    }
                }
            }
        }
        // Notifies even when no listings remain, so an empty page-1 answer clears the list.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Repeated load-more calls are ignored until the running request finishes.
        if (!isLoadingMore) {
            isLoadingMore = true;
            getOtherHomeData();
        }
    }

    private void onLoadFinish() {
        // Both spinners are stopped, since the same request serves pull refresh and load more.
        mOtherHome.stopRefresh();
        mOtherHome.stopLoadMore();
        mOtherHome.setRefreshTime(TimeUtils.getCurTime());
        isLoadingMore = false;
    }

    public void refreshData(FilterParam param) {
        // Empty filter fields fall back to the same defaults as initParamValues; the keyword and
        // the min and max bounds stay as they are.
        block_id_list = TextUtils.isEmpty(param.block_id_list) ? "[]" : param.block_id_list;
        area = TextUtils.isEmpty(param.area) ? "0" : param.area;
        price = TextUtils.isEmpty(param.price) ? "0" : param.price;
        extra = TextUtils.isEmpty(param.extra) ? "[]" : param.extra;
        pageNum = 1;
        getOtherHomeData();
    }

    public interface OtherHomeFragmentCallBack{
        void callMobile(String mobilePhone);
    }

    @Override
    public void getCanDownloadCount(final int id) {
        // With no quota left, only a toast is shown and no dialog.
        if (amount == 0) {
            ToastUtils.show(getActivity(), R.string.toast_when_download_count_zero);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            String message = "确定下载该房源的业主信息吗?" +
                    "您共有" + String.valueOf(amount) + "个下载额度" +
                    "(下载后24小时内发现问题可以举报)";
            // Example: a quota of 5 colors the text from 17 to 18, and a quota of 12 from 17 to
            // 19.
            SpannableString ss = new SpannableString(message);
            // highlight the amount, which starts right after "您共有"
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#EC7B0B")), 17,
                    String.valueOf(amount).length() + 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setMessage(ss);
            builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // An id of 0 closes the dialog without sending a download.
                    if (id != 0) {
                        downloadHomeInfo(id);
                    }
                }
            });
            builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        }
    }

    /**
     * A successful answer brings the new quota and the listing as the server returns it, which
     * replaces the shown one.
     */
    private void downloadHomeInfo(int id) {
        new MyRequestBuilder<DownLoadResponse>("/office/download")
                .addParam(ApiKeys.OFFICE_ID, id)
                .addParam("user_id", UserInfoController.getId())
                .setSuccessListener(new DefaultVolleySuccessListener<DownLoadResponse>() {
                    @Override
                    public void onOk(DownLoadResponse response) {
                        if (response != null && response.getResult() != null) {
                            // The first-download dialog appears on each success until the user
                            // taps its button, which stores the flag.
                            if (!SharedPreferencesUtil.getInstance(getActivity()).getBoolean("download_home", false)) {
                                showFirstDownloadDialog();
                            } else {
                                ToastUtils.show(getActivity(), R.string.toast_download_success);
                            }
                            amount = response.getResult().getDownload_amount();
                            updateDownloadAmount();

                            OtherHome otherHome = response.getResult().getData();
                            updateHomeModel(otherHome);
                        }
                    }

                    @Override
                    public void onFail(DownLoadResponse response) {
                        // Failures only show the server's message; quota and listings stay as they
                        // were.
                        ToastUtils.show(getActivity(), response.getMessage());
                    }
                }).build(DownLoadResponse.class).addToRequestQueue(TAG);
    }

    private void showFirstDownloadDialog() {
        new android.app.AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_title_hint)
                .setMessage(R.string.toast_first_download_success)
                .setPositiveButton(R.string.yes_i_know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only this button stores the flag; closing the dialog any other way
                        // leaves it unset.
                        saveSp();
                    }
                }).create().show();
    }

    private void saveSp() {
        SharedPreferencesUtil.getInstance(getActivity()).putBoolean("download_home", true);
    }

    /**
     * Replaces the home with the same id inside the section matching its created time, and in the
     * collected homes; a changed created time means no match and no update.
     */
    private void updateHomeModel(OtherHome otherHome) {
        String createTime = otherHome.getCreated_time();
        int homeId = otherHome.getId();
        for (HomeModel homeModel : homeModels) {
            if (createTime != null && createTime.equals(homeModel.getFilterString())) {
                ArrayList<OtherHome> otherHomes = homeModel.getOtherHomes();
                for (int i = 0; i < otherHomes.size(); i++) {
                    if (homeId == otherHomes.get(i).getId()) {
                        // The collected homes are changed too, since each page rebuilds the
                        // sections from them.
                        this.otherHomes.set(this.otherHomes.indexOf(otherHomes.get(i)), otherHome);
                        otherHomes.set(i, otherHome);
                        break;
                    }
                }
            }
        }
        // Notifies even when no listing matched, which leaves the list unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void reportHome(int id) {
        // The listing id goes out as "id"; the changed listing comes back under "OTHER_HOME" with
        // REPORT_HOME.
        Intent intent = new Intent(getActivity(), ReportActivity.class);
        intent.putExtra("id", id);
        startActivityForResult(intent, REPORT_HOME);
    }

    /**
     * Works only while hosted by SeeOtherHomeActivity; any other host makes the cast throw.
     */
    @Override
    public void callPhone(String mobilePhone) {
        ((SeeOtherHomeActivity) getActivity()).callMobile(mobilePhone);
    }
}
