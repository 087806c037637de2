/*
 * Connects HomeResourceDetailActivity to its inflated layout. bind looks up each view by resource
 * id, casts it to the type of the matching field and stores it on the target, then attaches click
 * handlers to the modify and delete buttons; unbind sets those same fields back to null. bind must
 * run after the activity has set its content view, and unbind once the views are no longer used,
 * as the activity does in onCreate and onDestroy. A missing or wrongly typed view makes bind fail
 * at once with the quoted field description, rather than leaving a null field to fail later.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * The type parameter lets the binder accept the activity or any subclass of it, since it only
 * reads and writes fields the activity declares.
 */
public class HomeResourceDetailActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.HomeResourceDetailActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is the object whose views are searched (the activity here), and finder performs the
   * lookup in it. The local view is reused so one lookup serves both the field and, for the two
   * buttons, the click listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the inflated layout; the quoted string only
    // labels that error.
    view = finder.findRequiredView(source, R.id.detail_home_status, "field 'mHomeStatus'");
    // castView casts to the field's declared type, TextView for this one, and throws with the same
    // label if the view has another type.
    target.mHomeStatus = finder.castView(view, R.id.detail_home_status, "field 'mHomeStatus'");
    view = finder.findRequiredView(source, R.id.detail_memo, "field 'mMemo'");
    target.mMemo = finder.castView(view, R.id.detail_memo, "field 'mMemo'");
    view = finder.findRequiredView(source, R.id.detail_created_at, "field 'mCreatedAt'");
    target.mCreatedAt = finder.castView(view, R.id.detail_created_at, "field 'mCreatedAt'");
    view = finder.findRequiredView(source, R.id.detail_property_name, "field 'mPropertyName'");
    target.mPropertyName = finder.castView(view, R.id.detail_property_name, "field 'mPropertyName'");
    view = finder.findRequiredView(source, R.id.detail_area_block, "field 'mAreaBlock'");
    target.mAreaBlock = finder.castView(view, R.id.detail_area_block, "field 'mAreaBlock'");
    view = finder.findRequiredView(source, R.id.detail_property_address, "field 'mPropertyAddress'");
    target.mPropertyAddress = finder.castView(view, R.id.detail_property_address, "field 'mPropertyAddress'");
    view = finder.findRequiredView(source, R.id.detail_owner_name, "field 'mOwnerName'");
    target.mOwnerName = finder.castView(view, R.id.detail_owner_name, "field 'mOwnerName'");
    view = finder.findRequiredView(source, R.id.detail_owner_mobile, "field 'mOwnerMobile'");
    target.mOwnerMobile = finder.castView(view, R.id.detail_owner_mobile, "field 'mOwnerMobile'");
    view = finder.findRequiredView(source, R.id.detail_property_mobile, "field 'mPropertyMobile'");
    target.mPropertyMobile = finder.castView(view, R.id.detail_property_mobile, "field 'mPropertyMobile'");
    view = finder.findRequiredView(source, R.id.detail_owner_other, "field 'mOwnerOther'");
    target.mOwnerOther = finder.castView(view, R.id.detail_owner_other, "field 'mOwnerOther'");
    view = finder.findRequiredView(source, R.id.detail_area, "field 'mArea'");
    target.mArea = finder.castView(view, R.id.detail_area, "field 'mArea'");
    view = finder.findRequiredView(source, R.id.detail_delivery_standards, "field 'mDeliveryStandards'");
    target.mDeliveryStandards = finder.castView(view, R.id.detail_delivery_standards, "field 'mDeliveryStandards'");
    // The label names both the field and the click method, so a missing view reports both uses of
    // this id.
    view = finder.findRequiredView(source, R.id.detail_btn_modify, "field 'mBtnModify' and method 'onClickModify'");
    target.mBtnModify = finder.castView(view, R.id.detail_btn_modify, "field 'mBtnModify'");
    // The debouncing listener drops repeat clicks that arrive before the previous click has been
    // handled, so a quick double tap opens one modify screen; target is final so the anonymous
    // class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickModify();
      }
    });
    view = finder.findRequiredView(source, R.id.detail_btn_delete, "field 'mBtnDelete' and method 'onClickDelete'");
    target.mBtnDelete = finder.castView(view, R.id.detail_btn_delete, "field 'mBtnDelete'");
    // Same debouncing for delete, so a burst of taps shows one confirmation dialog rather than
    // several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.detail_price, "field 'mDetailPrice'");
    target.mDetailPrice = finder.castView(view, R.id.detail_price, "field 'mDetailPrice'");
    view = finder.findRequiredView(source, R.id.detail_month_price, "field 'mDetailMonthPrice'");
    target.mDetailMonthPrice = finder.castView(view, R.id.detail_month_price, "field 'mDetailMonthPrice'");
    view = finder.findRequiredView(source, R.id.frame_bottom, "field 'mFrameBottom'");
    target.mFrameBottom = finder.castView(view, R.id.frame_bottom, "field 'mFrameBottom'");
    view = finder.findRequiredView(source, R.id.line_1, "field 'mStatusRow'");
    target.mStatusRow = finder.castView(view, R.id.line_1, "field 'mStatusRow'");
    view = finder.findRequiredView(source, R.id.line_9, "field 'mOwnerMobileRow'");
    target.mOwnerMobileRow = finder.castView(view, R.id.line_9, "field 'mOwnerMobileRow'");
    view = finder.findRequiredView(source, R.id.divide_1, "field 'mOwnerMobileDivider'");
    // The divider fields are declared as plain View, so the found view is stored without a cast.
    target.mOwnerMobileDivider = view;
    view = finder.findRequiredView(source, R.id.line_10, "field 'mPropertyMobileRow'");
    target.mPropertyMobileRow = finder.castView(view, R.id.line_10, "field 'mPropertyMobileRow'");
    view = finder.findRequiredView(source, R.id.divide_2, "field 'mPropertyMobileDivider'");
    target.mPropertyMobileDivider = view;
    view = finder.findRequiredView(source, R.id.line_12, "field 'mDayPriceRow'");
    target.mDayPriceRow = finder.castView(view, R.id.line_12, "field 'mDayPriceRow'");
    view = finder.findRequiredView(source, R.id.divide_4, "field 'mDayPriceDivider'");
    target.mDayPriceDivider = view;
    view = finder.findRequiredView(source, R.id.line_13, "field 'mMonthPriceRow'");
    target.mMonthPriceRow = finder.castView(view, R.id.line_13, "field 'mMonthPriceRow'");
    view = finder.findRequiredView(source, R.id.detail_gate, "field 'mDetailGate'");
    target.mDetailGate = finder.castView(view, R.id.detail_gate, "field 'mDetailGate'");
    view = finder.findRequiredView(source, R.id.line_5, "field 'mGateRow'");
    target.mGateRow = finder.castView(view, R.id.line_5, "field 'mGateRow'");
    view = finder.findRequiredView(source, R.id.divide_5, "field 'mGateDivider'");
    target.mGateDivider = view;
    view = finder.findRequiredView(source, R.id.line_15, "field 'mOwnerOtherRow'");
    target.mOwnerOtherRow = finder.castView(view, R.id.line_15, "field 'mOwnerOtherRow'");
    view = finder.findRequiredView(source, R.id.divide_3, "field 'mOwnerOtherDivider'");
    target.mOwnerOtherDivider = view;
    view = finder.findRequiredView(source, R.id.detail_floor, "field 'mDetailFloor'");
    target.mDetailFloor = finder.castView(view, R.id.detail_floor, "field 'mDetailFloor'");
    view = finder.findRequiredView(source, R.id.detail_room, "field 'mDetailRoom'");
    target.mDetailRoom = finder.castView(view, R.id.detail_room, "field 'mDetailRoom'");
  }

  /**
   * Clears each field that bind set, so the activity no longer holds its views. A field added to
   * bind needs a matching line here. After this, any code reading these fields, such as a late
   * network callback, would get null.
   */
  @Override public void unbind(T target) {
    target.mHomeStatus = null;
    target.mMemo = null;
    target.mCreatedAt = null;
    target.mPropertyName = null;
    target.mAreaBlock = null;
    target.mPropertyAddress = null;
    target.mOwnerName = null;
    target.mOwnerMobile = null;
    target.mPropertyMobile = null;
    target.mOwnerOther = null;
    target.mArea = null;
    target.mDeliveryStandards = null;
    target.mBtnModify = null;
    target.mBtnDelete = null;
    target.mDetailPrice = null;
    target.mDetailMonthPrice = null;
    target.mFrameBottom = null;
    target.mStatusRow = null;
    target.mOwnerMobileRow = null;
    target.mOwnerMobileDivider = null;
    target.mPropertyMobileRow = null;
    target.mPropertyMobileDivider = null;
    target.mDayPriceRow = null;
    target.mDayPriceDivider = null;
    target.mMonthPriceRow = null;
    target.mDetailGate = null;
    target.mGateRow = null;
    target.mGateDivider = null;
    target.mOwnerOtherRow = null;
    target.mOwnerOtherDivider = null;
    target.mDetailFloor = null;
    target.mDetailRoom = null;
  }
}
