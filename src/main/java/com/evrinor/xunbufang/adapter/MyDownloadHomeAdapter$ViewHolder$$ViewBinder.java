/*
 * Connects the thirteen views of a downloaded-home row holder to its fields. bind finds each
 * required view by resource id in the source and casts it to the field's declared type: ten text
 * views, an image view and two layouts. unbind nulls the same thirteen fields.
 */
package com.evrinor.xunbufang.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

public class MyDownloadHomeAdapter$ViewHolder$$ViewBinder<T extends com.evrinor.xunbufang.adapter.MyDownloadHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * One local is reused for every lookup, so each castView must directly follow the
   * findRequiredView whose result it casts.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_address, "field 'homeAddress'");
    target.homeAddress = finder.castView(view, R.id.home_address, "field 'homeAddress'");
    view = finder.findRequiredView(source, R.id.home_area_block, "field 'homeAreaBlock'");
    target.homeAreaBlock = finder.castView(view, R.id.home_area_block, "field 'homeAreaBlock'");
    view = finder.findRequiredView(source, R.id.home_price, "field 'homePrice'");
    target.homePrice = finder.castView(view, R.id.home_price, "field 'homePrice'");
    view = finder.findRequiredView(source, R.id.home_unit, "field 'homeUnit'");
    target.homeUnit = finder.castView(view, R.id.home_unit, "field 'homeUnit'");
    view = finder.findRequiredView(source, R.id.home_size, "field 'homeSize'");
    target.homeSize = finder.castView(view, R.id.home_size, "field 'homeSize'");
    view = finder.findRequiredView(source, R.id.home_delivery_standards, "field 'homeDeliveryStandards'");
    target.homeDeliveryStandards = finder.castView(view, R.id.home_delivery_standards, "field 'homeDeliveryStandards'");
    view = finder.findRequiredView(source, R.id.home_owner, "field 'homeOwner'");
    target.homeOwner = finder.castView(view, R.id.home_owner, "field 'homeOwner'");
    view = finder.findRequiredView(source, R.id.home_mobile, "field 'homeMobile'");
    target.homeMobile = finder.castView(view, R.id.home_mobile, "field 'homeMobile'");
    // castView takes the target type from the field, so ivMobile receives an ImageView and the
    // next pair gives ivReport a LinearLayout. If the view at that id is of another type, the cast
    // fails with a message naming the field.
    view = finder.findRequiredView(source, R.id.iv_mobile, "field 'ivMobile'");
    target.ivMobile = finder.castView(view, R.id.iv_mobile, "field 'ivMobile'");
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    // haveReport is the text view the adapter shows in place of the report button for other
    // non-zero report states.
    view = finder.findRequiredView(source, R.id.have_report, "field 'haveReport'");
    target.haveReport = finder.castView(view, R.id.have_report, "field 'haveReport'");
    view = finder.findRequiredView(source, R.id.download_owner_info, "field 'downloadOwnerInfo'");
    target.downloadOwnerInfo = finder.castView(view, R.id.download_owner_info, "field 'downloadOwnerInfo'");
    // homeLinePhone is the RelativeLayout that the adapter gives the call-phone click listener.
    view = finder.findRequiredView(source, R.id.home_line_phone, "field 'homeLinePhone'");
    target.homeLinePhone = finder.castView(view, R.id.home_line_phone, "field 'homeLinePhone'");
  }

  /**
   * unbind must clear every field that bind sets, so a new holder field needs a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.homeAddress = null;
    target.homeAreaBlock = null;
    target.homePrice = null;
    target.homeUnit = null;
    target.homeSize = null;
    target.homeDeliveryStandards = null;
    target.homeOwner = null;
    target.homeMobile = null;
    target.ivMobile = null;
    target.ivReport = null;
    target.haveReport = null;
    target.downloadOwnerInfo = null;
    target.homeLinePhone = null;
  }
}
