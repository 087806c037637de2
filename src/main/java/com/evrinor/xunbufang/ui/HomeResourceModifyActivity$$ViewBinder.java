/*
 * Connects the owner, location, building and price fields of the modify-home form to
 * HomeResourceModifyActivity's fields, and the confirm button to its submit method. bind looks up
 * each view by id in the source, casts it to the field's declared type and assigns it. If a view
 * is missing, the lookup fails with the quoted description. unbind sets every field back to null.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds the edit form of HomeResourceModifyActivity and wires the submit button to onClickToSubmit.
 */
public class HomeResourceModifyActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.HomeResourceModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mRoot holds the form's root view and is bound first, like any other required view.
    view = finder.findRequiredView(source, R.id.modify_home_root, "field 'mRoot'");
    target.mRoot = finder.castView(view, R.id.modify_home_root, "field 'mRoot'");
    // The five owner contact fields: name, mobile, telephone, extension and other.
    view = finder.findRequiredView(source, R.id.modify_owner_name, "field 'mModifyOwnerName'");
    target.mModifyOwnerName = finder.castView(view, R.id.modify_owner_name, "field 'mModifyOwnerName'");
    view = finder.findRequiredView(source, R.id.modify_owner_mobile, "field 'mModifyOwnerMobile'");
    target.mModifyOwnerMobile = finder.castView(view, R.id.modify_owner_mobile, "field 'mModifyOwnerMobile'");
    view = finder.findRequiredView(source, R.id.modify_owner_telephone, "field 'mModifyOwnerTelephone'");
    target.mModifyOwnerTelephone = finder.castView(view, R.id.modify_owner_telephone, "field 'mModifyOwnerTelephone'");
    view = finder.findRequiredView(source, R.id.modify_owner_telephone_extension, "field 'mModifyOwnerTelephoneExtension'");
    target.mModifyOwnerTelephoneExtension = finder.castView(view, R.id.modify_owner_telephone_extension, "field 'mModifyOwnerTelephoneExtension'");
    view = finder.findRequiredView(source, R.id.modify_owner_other, "field 'mModifyOwnerOther'");
    target.mModifyOwnerOther = finder.castView(view, R.id.modify_owner_other, "field 'mModifyOwnerOther'");
    // Area and block of the property.
    view = finder.findRequiredView(source, R.id.modify_area, "field 'mModifyArea'");
    target.mModifyArea = finder.castView(view, R.id.modify_area, "field 'mModifyArea'");
    view = finder.findRequiredView(source, R.id.modify_block, "field 'mModifyBlock'");
    target.mModifyBlock = finder.castView(view, R.id.modify_block, "field 'mModifyBlock'");
    // Delivery standards, then property name and address.
    view = finder.findRequiredView(source, R.id.modify_delivery_standards, "field 'mModifyDeliveryStandards'");
    target.mModifyDeliveryStandards = finder.castView(view, R.id.modify_delivery_standards, "field 'mModifyDeliveryStandards'");
    view = finder.findRequiredView(source, R.id.modify_property_name, "field 'mModifyPropertyName'");
    target.mModifyPropertyName = finder.castView(view, R.id.modify_property_name, "field 'mModifyPropertyName'");
    view = finder.findRequiredView(source, R.id.modify_property_address, "field 'mModifyPropertyAddress'");
    target.mModifyPropertyAddress = finder.castView(view, R.id.modify_property_address, "field 'mModifyPropertyAddress'");
    // Gate, floor and room of the unit.
    view = finder.findRequiredView(source, R.id.modify_home_resource_gate, "field 'mModifyHomeResourceGate'");
    target.mModifyHomeResourceGate = finder.castView(view, R.id.modify_home_resource_gate, "field 'mModifyHomeResourceGate'");
    view = finder.findRequiredView(source, R.id.modify_home_resource_floor, "field 'mModifyHomeResourceFloor'");
    target.mModifyHomeResourceFloor = finder.castView(view, R.id.modify_home_resource_floor, "field 'mModifyHomeResourceFloor'");
    view = finder.findRequiredView(source, R.id.modify_home_resource_room, "field 'mModifyHomeResourceRoom'");
    target.mModifyHomeResourceRoom = finder.castView(view, R.id.modify_home_resource_room, "field 'mModifyHomeResourceRoom'");
    // Building area, then the per-day and per-month prices.
    view = finder.findRequiredView(source, R.id.modify_building_area, "field 'mModifyBuildingArea'");
    target.mModifyBuildingArea = finder.castView(view, R.id.modify_building_area, "field 'mModifyBuildingArea'");
    view = finder.findRequiredView(source, R.id.modify_price_per_day, "field 'mModifyPricePerDay'");
    target.mModifyPricePerDay = finder.castView(view, R.id.modify_price_per_day, "field 'mModifyPricePerDay'");
    view = finder.findRequiredView(source, R.id.modify_price_per_month, "field 'mModifyPricePerMonth'");
    target.mModifyPricePerMonth = finder.castView(view, R.id.modify_price_per_month, "field 'mModifyPricePerMonth'");
    // The confirm button is needed both as a field and as a click source, so one lookup serves
    // both and its description names the field and onClickToSubmit together.
    view = finder.findRequiredView(source, R.id.add_btn_sure_modify, "field 'mAddBtnSureModify' and method 'onClickToSubmit'");
    target.mAddBtnSureModify = finder.castView(view, R.id.add_btn_sure_modify, "field 'mAddBtnSureModify'");
    // The debouncing listener forwards a click to onClickToSubmit on the target captured by bind;
    // unbind leaves this listener on the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToSubmit();
      }
    });
  }

  /**
   * Clears the same 18 fields that bind assigned, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mRoot = null;
    target.mModifyOwnerName = null;
    target.mModifyOwnerMobile = null;
    target.mModifyOwnerTelephone = null;
    target.mModifyOwnerTelephoneExtension = null;
    target.mModifyOwnerOther = null;
    target.mModifyArea = null;
    target.mModifyBlock = null;
    target.mModifyDeliveryStandards = null;
    target.mModifyPropertyName = null;
    target.mModifyPropertyAddress = null;
    target.mModifyHomeResourceGate = null;
    target.mModifyHomeResourceFloor = null;
    target.mModifyHomeResourceRoom = null;
    target.mModifyBuildingArea = null;
    target.mModifyPricePerDay = null;
    target.mModifyPricePerMonth = null;
    target.mAddBtnSureModify = null;
  }
}
