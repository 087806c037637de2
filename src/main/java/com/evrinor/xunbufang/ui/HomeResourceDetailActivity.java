/*
 * Shows one property listing fetched from the server and lets the user edit or delete it. onCreate
 * binds the views, reads the listing id from the launching intent and starts the detail request.
 * The success callback stores the parsed listing and fills every row, hiding rows whose value is
 * empty and revealing the bottom frame only for status code 0. The modify button hands on that
 * stored listing, and the delete request sends the stored id after the user confirms in a dialog.
 * Both requests carry the class tag, so onDestroy can cancel them while it also unbinds the views.
 */
package com.evrinor.xunbufang.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.soldalio.commlib.http.network.toolbox.BaseResponse;
import com.soldalio.commlib.http.network.toolbox.MyVolley;
import com.evrinor.xunbufang.MainActivity;
import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.api.DefaultVolleySuccessListener;
import com.evrinor.xunbufang.api.MyRequestBuilder;
import com.evrinor.xunbufang.api.response.HomeResource;
import com.evrinor.xunbufang.api.response.HomeResourceResponse;
import com.evrinor.xunbufang.controller.UserInfoController;
import com.evrinor.xunbufang.tools.StringUtils;
import com.evrinor.xunbufang.tools.ToastUtils;
import com.evrinor.xunbufang.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Name: XunBuFang
 * Description: 房源详情
 */
public class HomeResourceDetailActivity extends BaseActivity {
    /**
     * Used as the Volley request tag for both requests and again in onDestroy to cancel them.
     */
    private static final String TAG = "HomeResourceDetailActivity";
    @Bind(R.id.detail_home_status)
    TextView mHomeStatus;
    @Bind(R.id.detail_created_at)
    TextView mCreatedAt;
    @Bind(R.id.detail_property_name)
    TextView mPropertyName;
    @Bind(R.id.detail_area_block)
    TextView mAreaBlock;
    @Bind(R.id.detail_property_address)
    TextView mPropertyAddress;
    @Bind(R.id.detail_owner_name)
    TextView mOwnerName;
    @Bind(R.id.detail_owner_mobile)
    TextView mOwnerMobile;
    @Bind(R.id.detail_property_mobile)
    TextView mPropertyMobile;
    @Bind(R.id.detail_owner_other)
    TextView mOwnerOther;
    @Bind(R.id.detail_area)
    TextView mArea;
    @Bind(R.id.detail_delivery_standards)
    TextView mDeliveryStandards;
    @Bind(R.id.detail_price)
    TextView mDetailPrice;
    @Bind(R.id.detail_month_price)
    TextView mDetailMonthPrice;
    @Bind(R.id.detail_memo)
    TextView mMemo;
    @Bind(R.id.detail_floor)
    TextView mDetailFloor;
    @Bind(R.id.detail_room)
    TextView mDetailRoom;
    @Bind(R.id.detail_gate)
    TextView mDetailGate;
    @Bind(R.id.frame_bottom)
    FrameLayout mFrameBottom;
    @Bind(R.id.divide_1)
    View mOwnerMobileDivider;
    @Bind(R.id.divide_2)
    View mPropertyMobileDivider;
    @Bind(R.id.divide_3)
    View mOwnerOtherDivider;
    @Bind(R.id.divide_4)
    View mDayPriceDivider;
    @Bind(R.id.divide_5)
    View mGateDivider;
    @Bind(R.id.line_1)
    LinearLayout mStatusRow;
    @Bind(R.id.line_9)
    LinearLayout mOwnerMobileRow;
    @Bind(R.id.line_10)
    LinearLayout mPropertyMobileRow;
    @Bind(R.id.line_12)
    LinearLayout mDayPriceRow;
    @Bind(R.id.line_13)
    LinearLayout mMonthPriceRow;
    @Bind(R.id.line_5)
    LinearLayout mGateRow;
    @Bind(R.id.line_15)
    LinearLayout mOwnerOtherRow;
    @Bind(R.id.detail_btn_modify)
    RadioButton mBtnModify;
    @Bind(R.id.detail_btn_delete)
    RadioButton mBtnDelete;

    /**
     * Listing id from the "HOME_ID" extra; it fills the {property_id} placeholder in both request
     * URLs and is null if the extra is absent.
     */
    private String id;
    /**
     * Null until the detail request succeeds; set in onOk and read by onClickModify.
     */
    private HomeResource homeResource;

    /**
     * Starts empty and is replaced by the server's list when the status is 3; it is a field so the
     * status-row click listener reads it at click time.
     */
    private ArrayList<String> rejectReason = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because the binder's required
        // lookups search these views and would throw if they were absent.
        setContentView(R.layout.activity_home_resource_detail);
        ButterKnife.bind(this);
        // Shows the up arrow; its tap arrives as android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        id = getIntent().getStringExtra("HOME_ID");

        //底部固定框默认隐藏，只有状态码为0的时候显示
        mFrameBottom.setVisibility(View.GONE);

        // The request is asynchronous, so until onOk runs the views show the layout's default
        // text.
        getHomeResourceDetail(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // The up arrow simply closes this screen; every other item is left to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    /**
     * 获取房源详情
     */
    private void getHomeResourceDetail(String id) {
        // The {property_id} placeholder is filled from id. Sent as GET, as the delete request is.
        new MyRequestBuilder<HomeResourceResponse>("/office/propertyDetail/{property_id}", id)
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<HomeResourceResponse>() {
                    @Override
                    public void onOk(HomeResourceResponse response) {
                        // Kept for onClickModify and replaced on each successful load.
                        homeResource = response.getResult();

                        //房源状态
                        mHomeStatus.setText(homeResource.getStatus_label());

                        // Status codes are compared as strings: "0" shows the bottom frame, "0",
                        // "1" and "3" show the memo, and only "3" uses reject reasons. Any other
                        // code, such as "2", leaves the frame hidden and the memo at its layout
                        // visibility.
                        String status_code = homeResource.getStatus_code();
                        if (!TextUtils.isEmpty(status_code)) {
                            if ("0".equals(status_code)) {
                                mFrameBottom.setVisibility(View.VISIBLE);
                            }
                        }

                        if (!TextUtils.isEmpty(status_code)) {
                            if (("0".equals(status_code)) || "1".equals(status_code) || "3".equals(status_code)) {
                                mMemo.setVisibility(View.VISIBLE);
                                if ("3".equals(status_code)) {
                                    // Replaces the initial empty list with the server's list,
                                    // which is the one later passed to RejectReasonActivity.
                                    rejectReason = homeResource.getReject_reasons();
                                    // One reason is shown inline. Two or more put a prompt in the
                                    // memo and make the whole status row open the reason list. An
                                    // empty list sets neither, so the memo keeps its default text.
                                    if (rejectReason.size() == 1) {
                                        mMemo.setText(rejectReason.get(0));
                                    } else if (rejectReason.size() > 1) {
                                        mMemo.setText("点击查看无效原因 > ");
                                        // The listener is attached only in this branch, so the status row
                                        // is clickable only when there are at least two reasons.
                                        mStatusRow.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(HomeResourceDetailActivity.this, RejectReasonActivity.class);
                                                // The whole ArrayList goes into the intent under
                                                // "REJECT_REASON"; ArrayList of String is
                                                // Serializable, so putExtra accepts it.
                                                intent.putExtra("REJECT_REASON", rejectReason);
                                                startActivity(intent);
                                            }
                                        });

                                    }
                                }

                            }
                        }


                        //房源录入时间
                        mCreatedAt.setText(homeResource.getCreated_at());
                        //房源名称
                        mPropertyName.setText(homeResource.getProperty_name());
                        //所属版块
                        String areaName = homeResource.getArea_name();//区域
                        // Only the block name goes through changeNull before the emptiness check,
                        // while the area name is used as is. For example, area "A" with block "B"
                        // gives "A - B", and an empty block gives "A".
                        String blockName = StringUtils.changeNull(homeResource.getBlock_name());//板块
                        if (!TextUtils.isEmpty(blockName)) {
                            mAreaBlock.setText(areaName + " - " + blockName);
                        } else {
                            mAreaBlock.setText(areaName);
                        }
                        //楼盘地址
                        mPropertyAddress.setText(homeResource.getProperty_address());
                        //业主姓名
                        mOwnerName.setText(homeResource.getOwner_name());

                        //栋号
                        String gate = homeResource.getGate();
                        // When a field is empty, its row and its paired divider are hidden
                        // together, so no stray separator lines are left.
                        if (!TextUtils.isEmpty(gate)) {
                            mDetailGate.setText(gate);
                        } else {
                            mGateRow.setVisibility(View.GONE);
                            mGateDivider.setVisibility(View.GONE);
                        }
                        //楼层
                        mDetailFloor.setText(homeResource.getFloor() + " 楼");//楼
                        //房号
                        mDetailRoom.setText(homeResource.getRoom() + " 室");//室
                        //手机
                        String mobile = homeResource.getOwner_mobile();
                        if (!TextUtils.isEmpty(mobile)) {
                            mOwnerMobile.setText(mobile);
                        } else {
                            mOwnerMobileRow.setVisibility(View.GONE);
                            mOwnerMobileDivider.setVisibility(View.GONE);
                        }
                        //业主电话（分机号）
                        String propertyMobile = homeResource.getOwner_telephone_area();
                        // The landline row is shown only when the main number is present. The area
                        // code and extension are joined with a full-width dash only around it,
                        // e.g. area "021", main "1234567", ext "89" gives "021－1234567－89". An
                        // empty extension gives "021－1234567", an empty area code "1234567".
                        if (!TextUtils.isEmpty(homeResource.getOwner_telephone_main())) {
                            if (!TextUtils.isEmpty(propertyMobile)) {
                                propertyMobile = propertyMobile + "－" + homeResource.getOwner_telephone_main();
                            } else {
                                propertyMobile = homeResource.getOwner_telephone_main();
                            }
                            if (!TextUtils.isEmpty(homeResource.getOwner_telephone_ext())) {
                                propertyMobile = propertyMobile + "－" + homeResource.getOwner_telephone_ext();
                            }
                            mPropertyMobile.setText(propertyMobile);
                        } else {
                            mPropertyMobileRow.setVisibility(View.GONE);
                            mPropertyMobileDivider.setVisibility(View.GONE);
                        }
                        //其他联系方式
                        if (!TextUtils.isEmpty(homeResource.getOwner_other_contact())) {
                            mOwnerOther.setText(homeResource.getOwner_other_contact());
                        } else {
                            mOwnerOtherRow.setVisibility(View.GONE);
                            mOwnerOtherDivider.setVisibility(View.GONE);
                        }

                        //面积
                        String area = homeResource.getArea() + " ㎡";
                        // The area value gets a square-metre suffix, e.g. "120" shows "120 ㎡";
                        // this row is never hidden either.
                        mArea.setText(area);
                        //交付标准
                        String deliveryStandards = homeResource.getDelivery_standards();
                        if (!TextUtils.isEmpty(deliveryStandards)) {
                            // A switch on a String compares with equals. Codes "1" to "5" map to
                            // labels, and any other value, or an empty one, leaves the view's
                            // layout text.
                            switch (deliveryStandards) {
                                case "1":
                                    mDeliveryStandards.setText("毛坯");
                                    break;
                                case "2":
                                    mDeliveryStandards.setText("标准交付");
                                    break;
                                case "3":
                                    mDeliveryStandards.setText("简装");
                                    break;
                                case "4":
                                    mDeliveryStandards.setText("精装");
                                    break;
                                case "5":
                                    mDeliveryStandards.setText("拎包办公");
                                    break;
                            }
                        }
                        //日租金 / ㎡·天
                        String dayPrice = homeResource.getPrice_per_day();
                        String monthPrice = homeResource.getPrice_per_month();
                        // Only the exact string "0.00" counts as no price, the same as empty. For
                        // example, "3.50" shows "3.50元/㎡·天", while "0.00" hides the row and its
                        // divider; a value spelled "0" would still be shown.
                        if (!TextUtils.isEmpty(dayPrice) && !"0.00".equals(dayPrice)) {
                            dayPrice = dayPrice + "元/㎡·天";
                            mDetailPrice.setText(dayPrice);
                        } else {
                            mDayPriceRow.setVisibility(View.GONE);
                            mDayPriceDivider.setVisibility(View.GONE);
                        }

                        //月租金 / 月
                        if (!TextUtils.isEmpty(monthPrice) && !"0.00".equals(monthPrice)) {
                            monthPrice = monthPrice + "元/月";
                            mDetailMonthPrice.setText(monthPrice);
                        } else {
                            // The monthly row hides no divider, unlike the daily row, which also
                            // hides mDayPriceDivider.
                            mMonthPriceRow.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFail(HomeResourceResponse response) {
                        // The server's message is shown, the views keep their default text and the
                        // bottom frame stays hidden.
                        ToastUtils.show(HomeResourceDetailActivity.this, response.getMessage());
                    }
                }).build(HomeResourceResponse.class).addToRequestQueue(TAG);
    }

    /**
     * 删除房源
     */
    @OnClick(R.id.detail_btn_delete)
    void onClickDelete() {
        // Nothing is deleted until the positive button is tapped; the negative button only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_sure_delete);
        builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the delete request is queued.
                dialog.dismiss();
                // 删除房源
                deleteHomeResource();
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 修改房源
     */
    @OnClick(R.id.detail_btn_modify)
    void onClickModify() {
        // Hands the loaded listing to the edit screen; if this runs before the detail request
        // succeeds, the extra is null.
        Intent intent = new Intent(this, HomeResourceModifyActivity.class);
        intent.putExtra("homeResource", homeResource);
        startActivity(intent);
    }

    /**
     * 删除房源
     */
    void deleteHomeResource() {
        // Placeholders are filled in order: the logged-in user's id first, then this listing's id.
        new MyRequestBuilder<>("/office/{user_id}/deleteProperty/{property_id}",
                UserInfoController.getId(), id)
                .setMethod(Request.Method.GET)
                .setSuccessListener(new DefaultVolleySuccessListener<BaseResponse>() {
                    @Override
                    public void onOk(BaseResponse response) {
                        // On success the user is told and MainActivity is started through the
                        // base-class helper; this screen is not finished explicitly here.
                        ToastUtils.show(HomeResourceDetailActivity.this, R.string.toast_delete_success);
                        startActivityWithoutParamsAndClearTop(MainActivity.class);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        // On failure the server's message is shown and the user stays on this
                        // screen.
                        ToastUtils.show(HomeResourceDetailActivity.this, response.getMessage());
                    }
                }).build(BaseResponse.class).addToRequestQueue(TAG);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, and cancelling the tagged requests stops their onOk or
        // onFail from later running against those nulled fields.
        super.onDestroy();
        ButterKnife.unbind(this);
        MyVolley.cancelPendingRequests(TAG);
    }
}
