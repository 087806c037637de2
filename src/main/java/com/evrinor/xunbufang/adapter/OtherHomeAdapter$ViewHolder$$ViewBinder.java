/*
 * Fills the view fields of OtherHomeAdapter.ViewHolder from one inflated row and clears them
 * again. The holder's constructor calls ButterKnife.bind(this, view), which reaches bind with the
 * row view as source. Each field is looked up by its resource id and cast to the field's declared
 * type. unbind sets the same thirteen fields back to null, so the holder drops its view
 * references.
 */
package com.evrinor.xunbufang.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

/**
 * The bound on T lets bind and unbind write the holder's package-private fields directly.
 */
public class OtherHomeAdapter$ViewHolder$$ViewBinder<T extends OtherHomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails at bind
   * time, with the quoted field description in the error.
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
    // castView casts to the field's type, so this id must be an ImageView, iv_report a
    // LinearLayout and home_line_phone a RelativeLayout.
    view = finder.findRequiredView(source, R.id.iv_mobile, "field 'ivMobile'");
    target.ivMobile = finder.castView(view, R.id.iv_mobile, "field 'ivMobile'");
    view = finder.findRequiredView(source, R.id.iv_report, "field 'ivReport'");
    target.ivReport = finder.castView(view, R.id.iv_report, "field 'ivReport'");
    view = finder.findRequiredView(source, R.id.have_report, "field 'haveReport'");
    target.haveReport = finder.castView(view, R.id.have_report, "field 'haveReport'");
    view = finder.findRequiredView(source, R.id.download_owner_info, "field 'downloadOwnerInfo'");
    target.downloadOwnerInfo = finder.castView(view, R.id.download_owner_info, "field 'downloadOwnerInfo'");
    view = finder.findRequiredView(source, R.id.home_line_phone, "field 'homeLinePhone'");
    target.homeLinePhone = finder.castView(view, R.id.home_line_phone, "field 'homeLinePhone'");
  }

  /**
   * Clears exactly the fields bind assigned; the holder must be bound again before its views are
   * used.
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
