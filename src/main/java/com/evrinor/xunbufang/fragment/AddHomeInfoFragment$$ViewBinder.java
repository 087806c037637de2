/*
 * Binds the add-home form's views from a layout into an AddHomeInfoFragment's fields, and releases
 * them again. bind looks up each required view by its id in source, casts it to the field's
 * declared type and stores it. The submit button also gets a click listener that forwards to the
 * fragment's onClickToSubmit. unbind nulls the same thirteen fields, so the fragment holds no view
 * references after its views are gone. bind must run before any of these fields are read.
 */
package com.evrinor.xunbufang.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

public class AddHomeInfoFragment$$ViewBinder<T extends AddHomeInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup. Each listener must be attached before the next lookup
        // reassigns it.
        View view;
        view = finder.findRequiredView(source, R.id.add_property_name, "field 'mAddPropertyName'");
        target.mAddPropertyName = finder.castView(view, R.id.add_property_name, "field 'mAddPropertyName'");
        view = finder.findRequiredView(source, R.id.add_area, "field 'mAddArea'");
        target.mAddArea = finder.castView(view, R.id.add_area, "field 'mAddArea'");
        view = finder.findRequiredView(source, R.id.add_block, "field 'mAddBlock'");
        target.mAddBlock = finder.castView(view, R.id.add_block, "field 'mAddBlock'");
        view = finder.findRequiredView(source, R.id.add_property_address, "field 'mAddPropertyAddress'");
        target.mAddPropertyAddress = finder.castView(view, R.id.add_property_address, "field 'mAddPropertyAddress'");
        view = finder.findRequiredView(source, R.id.add_building_area, "field 'mAddBuildingArea'");
        target.mAddBuildingArea = finder.castView(view, R.id.add_building_area, "field 'mAddBuildingArea'");
        view = finder.findRequiredView(source, R.id.add_delivery_standards, "field 'mAddDeliveryStandards'");
        target.mAddDeliveryStandards = finder.castView(view, R.id.add_delivery_standards, "field 'mAddDeliveryStandards'");
        view = finder.findRequiredView(source, R.id.add_price_per_day, "field 'mAddPricePerDay'");
        target.mAddPricePerDay = finder.castView(view, R.id.add_price_per_day, "field 'mAddPricePerDay'");
        view = finder.findRequiredView(source, R.id.add_price_per_month, "field 'mAddPricePerMonth'");
        target.mAddPricePerMonth = finder.castView(view, R.id.add_price_per_month, "field 'mAddPricePerMonth'");
        // This description names both the field and the click handler, because a missing view here
        // breaks both.
        view = finder.findRequiredView(source, R.id.add_btn_sure_release, "field 'mAddBtnSureRelease' and method 'onClickToSubmit'");
        target.mAddBtnSureRelease = finder.castView(view, R.id.add_btn_sure_release, "field 'mAddBtnSureRelease'");
        // view still holds add_btn_sure at this point. The debouncing listener ignores repeat taps
        // that arrive in the same main-loop pass, so a quick double tap calls onClickToSubmit
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final, so the anonymous listener can capture it. The listener keeps
                // calling into the fragment for as long as the button exists.
                target.onClickToSubmit();
            }
        });
        view = finder.findRequiredView(source, R.id.add_home_resource_gate, "field 'mAddHomeResourceGate'");
        target.mAddHomeResourceGate = finder.castView(view, R.id.add_home_resource_gate, "field 'mAddHomeResourceGate'");
        view = finder.findRequiredView(source, R.id.add_home_resource_floor, "field 'mAddHomeResourceFloor'");
        target.mAddHomeResourceFloor = finder.castView(view, R.id.add_home_resource_floor, "field 'mAddHomeResourceFloor'");
        view = finder.findRequiredView(source, R.id.add_home_resource_room, "field 'mAddHomeResourceRoom'");
        target.mAddHomeResourceRoom = finder.castView(view, R.id.add_home_resource_room, "field 'mAddHomeResourceRoom'");
        view = finder.findRequiredView(source, R.id.add_home_root, "field 'mRoot'");
        // castView gives mRoot whatever view type the fragment declares for it.
        target.mRoot = finder.castView(view, R.id.add_home_root, "field 'mRoot'");
    }

    @Override
    public void unbind(T target) {
        target.mAddPropertyName = null;
        target.mAddArea = null;
        target.mAddBlock = null;
        target.mAddPropertyAddress = null;
        target.mAddBuildingArea = null;
        target.mAddDeliveryStandards = null;
        target.mAddPricePerDay = null;
        target.mAddPricePerMonth = null;
        target.mAddBtnSureRelease = null;
        target.mAddHomeResourceGate = null;
        target.mAddHomeResourceFloor = null;
        target.mAddHomeResourceRoom = null;
        target.mRoot = null;
    }
}
