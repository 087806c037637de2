/*
 * Main screen: a tabbed pager of four listing fragments, one per status filter, below a header
 * that shows the user's balance and an unread-prompt dot. onCreate binds the views, styles the
 * tabs, attaches the adapter and, unless a preference flag says it was already seen, fetches and
 * shows a one-time image dialog. onResume re-requests the balance and prompt state each time the
 * screen comes back, and the balance response stores the fund id that onClickSeeAccount needs.
 * Every request is tagged with TAG so that onDestroy can cancel them together.
 */
package com.evrinor.xunbufang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.soldalio.commlib.http.utils.SharedPreferencesUtil;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.FundsResponse;
import com.evrinor.xunbufang.api.response.MainImageResponse;
import com.evrinor.xunbufang.api.response.MyListNumResponse;
import com.evrinor.xunbufang.api.response.PropertyNum;
import com.evrinor.xunbufang.api.response.PropertyNumResponse;
import com.evrinor.xunbufang.controller.FundsInfoController;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.fragment.HomeResourceFragment;
import com.evrinor.xunbufang.tools.PagerSlidingTabStrip;
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.AccountDetailActivity;
import com.evrinor.xunbufang.ui.AddHomeResourceActivity;
import com.evrinor.xunbufang.ui.MyCenterActivity;
import com.evrinor.xunbufang.ui.SeeOtherHomeActivity;
import com.evrinor.xunbufang.ui.base.BaseActivity;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by the unbind
     * in onDestroy.
     */
    @Bind(R.id.schedule_tabs) PagerSlidingTabStrip mScheduleTabs;
    @Bind(R.id.schedule_pager) ViewPager mViewPager;
    @Bind(R.id.user_balance) TextView mUserBalance;
    @Bind(R.id.user_see_account_detail) TextView mUserSeeAccountDetail;
    @Bind(R.id.btn_add_home_resource) TextView mBtnAddHomeResource;
    @Bind(R.id.main_layout_top) LinearLayout mMainLayoutTop;
    @Bind(R.id.main_dot) View mDot;
    /**
     * One slot per tab position, written by the adapter's getItem when the pager asks it to create
     * a fragment.
     */
    HomeResourceFragment[] fragments = new HomeResourceFragment[4];
    /**
     * Set only by a successful funds response; until then onClickSeeAccount refuses to open the
     * detail screen.
     */
    private String fundsId;
    private ArrayList<String> numList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the binder looks views up in the inflated layout;
        // otherwise setTabsValue would dereference null fields.
        ButterKnife.bind(this);

        setTabsValue();

        mViewPager.setAdapter(new MainFragmentAdapter(getSupportFragmentManager()));
        mScheduleTabs.setViewPager(mViewPager);

        //显示图片
        boolean have_see_image = SharedPreferencesUtil.getInstance(this).getBoolean("have_see_image", false);
        // The flag is written only after a non-empty image URL has been shown, so an empty URL or
        // a failed request makes the check repeat on the next onCreate.
        if (!have_see_image) {
            showMainImage();
        }

    }

    /**
     * Asks the options endpoint for the single key activity_img_url, passed as a JSON array string
     * in key_list.
     */
    void showMainImage() {
        // Sent as GET, like the other requests here.
        new MyRequestBuilder<MainImageResponse>("/office/options")
                .setMethod(Request.Method.GET)
                .addParam("key_list", "[\"activity_img_url\"]")
                .setSuccessListener(new DefaultVolleySuccessListener<MainImageResponse>() {
                    @Override
                    public void onOk(MainImageResponse resp) {
                        String url = resp.getResult().getActivity_img_url();

                        // A null or empty URL shows nothing and leaves the seen flag unset.
                        if (!TextUtils.isEmpty(url)) {

                            View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.main_image, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.main_image);

                            // Uses the loader set up in MyApplication.onCreate; the image loads
                            // asynchronously, so the dialog may appear with the loading
                            // placeholder first.
                            MyApplication.getInstance().imageLoader.displayImage(url, imageView);

                            // The false argument keeps the custom view from being wrapped in a
                            // scroll view.
                            new MaterialDialog.Builder(MainActivity.this)
                                    .customView(view, false)
                                    .autoDismiss(true)
                                    .show();

                            // Saved as soon as the dialog is shown, not when the image finishes
                            // loading, so a failed image load still counts as seen.
                            saveSp();
                        }

                    }

                    @Override
                    public void onFail(MainImageResponse resp) {

                    }
                })
                .build(MainImageResponse.class)
                .addToRequestQueue(TAG);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the balance and dot refresh when the user returns from the
        // screens opened here.
        getUserBalance();
        getListNum();
        super.onResume();
    }

    /**
     * Only is_prompt is read from the response: any value above zero shows the dot, zero or below
     * hides it with INVISIBLE, which keeps its layout space.
     */
    private void getListNum() {
        new MyRequestBuilder<MyListNumResponse>("/office/myListNum")
                .setMethod(Request.Method.GET)
                .addParam("user_id", UserInfoController.getId())
                .addParam("is_clean", 0)
                .setSuccessListener(new DefaultVolleySuccessListener<MyListNumResponse>() {

                    @Override
                    public void onOk(MyListNumResponse resp) {
                        // A null result leaves the dot in whatever state it already had.
                        if (resp.getResult() != null) {
                            int is_prompt = resp.getResult().getIs_prompt();
                            if (is_prompt > 0) {
                                mDot.setVisibility(View.VISIBLE);
                            } else {
                                mDot.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFail(MyListNumResponse resp) {
                        ToastUtils.show(MainActivity.this, resp.getMessage());
                    }
                })
                .build(MyListNumResponse.class)
                .addToRequestQueue(TAG);
    }

    private void getHomeResourceCount() {
        new MyRequestBuilder<PropertyNumResponse>("/office/{user_id}/propertyNum", UserInfoController.getId())
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<PropertyNumResponse>() {

                    @Override
                    public void onOk(PropertyNumResponse resp) {
                        PropertyNum propertyNum = resp.getResult();

                        numList.add(propertyNum.getNormal_num());
                        numList.add(propertyNum.getApproved_num());
                        numList.add(propertyNum.getRejected_num());

                    }

                    @Override
                    public void onFail(PropertyNumResponse resp) {
                        ToastUtils.show(MainActivity.this, resp.getMessage());
                    }
                })
                .build(PropertyNumResponse.class)
                .addToRequestQueue(TAG);
    }

    private void getUserBalance() {
        // The current user id is substituted into the {user_id} path segment.
        new MyRequestBuilder<FundsResponse>("/office/{user_id}/funds", UserInfoController.getId())
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<FundsResponse>() {

                    @Override
                    public void onOk(FundsResponse resp) {
                        FundsResponse.Fund fund = resp.getResult();
                        // A null or empty balance shows and compares as "0.00".
                        String balance = StringUtils.changeNullToFloat(fund.getBalance());
                        mUserBalance.setText(balance);
                        // Kept for onClickSeeAccount, which passes it on to the account detail
                        // screen.
                        fundsId = fund.getId();

                        // For example "12.50" switches the label to the withdraw text, while
                        // "0.00" shows the see-detail text.
                        if (Float.valueOf(balance) > 0) {
                            mUserSeeAccountDetail.setText(R.string.account_withDraw);
                        } else {
                            mUserSeeAccountDetail.setText(R.string.account_see_detail);
                        }

                        FundsInfoController.onGetFunds(fund);
                    }

                    // Failures are silent: the balance text and fundsId keep their previous
                    // values.
                    @Override
                    public void onFail(FundsResponse resp) {
                    }
                })
                .build(FundsResponse.class)
                .addToRequestQueue(TAG);
    }

    /**
     * Styles the tab strip; onCreate calls it before the adapter is attached and the strip is
     * linked to the pager.
     */
    public void setTabsValue() {

        // 设置Tταb标题文字的大小
        mScheduleTabs.setTextSize(getResources().getDimensionPixelOffset(R.dimen.text_size_13));

        // 设置选中Tab文字的颜色
        mScheduleTabs.setSelectedTextColor(ContextCompat.getColor(this, R.color.colorAccent));

        // 设置正常Tab文字的颜色
        mScheduleTabs.setTextColor(ContextCompat.getColor(this, R.color.tc_gray_dark));

        // 设置Tab Indicator的颜色
        mScheduleTabs.setIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));

        // 设置Tαb分割线的颜色
        mScheduleTabs.setDividerColor(ContextCompat.getColor(this, R.color.tab_divide));

    }

    /**
     * Tab count and titles come from R.array.status_array; positions 0 to 3 map to the filters
     * ALL, VERIFYING, APPROVED and FAILED.
     */
    public class MainFragmentAdapter extends FragmentPagerAdapter {

        /**
         * As an inner class it reads the activity's resources, once, when the adapter is
         * constructed.
         */
        private final String[] titles = getResources().getStringArray(R.array.status_array);

        public MainFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position > 0 ? titles[position] : titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position yet, so each tab's fragment is normally created once.
            switch (position) {
                case 0:
                    fragments[0] = HomeResourceFragment.newInstance("ALL", titles[position]);
                    break;
                case 1:
                    fragments[1] = HomeResourceFragment.newInstance("VERIFYING", titles[position]);
                    break;
                case 2:
                    fragments[2] = HomeResourceFragment.newInstance("APPROVED", titles[position]);
                    break;
                case 3:
                    fragments[3] = HomeResourceFragment.newInstance("FAILED", titles[position]);
                    break;
                default:
                    break;
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

    }

    @Override
    protected void onDestroy() {
        // Cancelling the requests tagged TAG keeps their callbacks from reaching views that unbind
        // has just nulled.
        super.onDestroy();
        ButterKnife.unbind(this);
        MyVolley.cancelPendingRequests(TAG);
    }

    //------------------------button click listeners----------------------
    @OnClick(R.id.my_center_btn)
    void onClickMyCenter() {
        startActivityWithoutParams(MyCenterActivity.class);
    }

    @OnClick(R.id.main_layout_top)
    void onClickSeeAccount() {
        // fundsId is empty until the balance request succeeds, so a tap before that, or after a
        // failed request, shows the network toast instead.
        if (TextUtils.isEmpty(fundsId)) {
            ToastUtils.show(this, R.string.toast_network_connect_unusual);
            return;
        }
        Intent intent = new Intent(this, AccountDetailActivity.class);
        // The detail screen receives the id under the extra key "fundsId".
        intent.putExtra("fundsId", fundsId);
        startActivity(intent);
    }

    @OnClick(R.id.btn_add_home_resource)
    void onClickAddNewHouseResource() {
        Intent intent = new Intent(this, AddHomeResourceActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.btn_see_other_home)
    void onClickSeeOtherHome() {
        startActivityWithoutParams(SeeOtherHomeActivity.class);
    }

    /**
     * Writes the flag that onCreate reads to decide whether to fetch the image again.
     */
    private void saveSp() {
        SharedPreferencesUtil.getInstance(this).putBoolean("have_see_image", true);
    }

}
