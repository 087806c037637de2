/*
 * Connects AddOwnerInfoFragment's seven owner-contact views to its fields, and its two clickable
 * views to its handlers. bind finds each required view by id in source, casts it to the field type
 * and assigns it. The confirm button routes taps to onClickSure and the publish-note text routes
 * them to onClickPublishNote, both through debouncing listeners. unbind clears all seven fields
 * again.
 */
package com.evrinor.xunbufang.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

public class AddOwnerInfoFragment$$ViewBinder<T extends AddOwnerInfoFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // An id missing from the layout makes findRequiredView throw. The message names the field
        // that could not be bound.
        view = finder.findRequiredView(source, R.id.add_owner_name, "field 'mAddOwnerName'");
        target.mAddOwnerName = finder.castView(view, R.id.add_owner_name, "field 'mAddOwnerName'");
        view = finder.findRequiredView(source, R.id.add_owner_mobile, "field 'mAddOwnerMobile'");
        target.mAddOwnerMobile = finder.castView(view, R.id.add_owner_mobile, "field 'mAddOwnerMobile'");
        view = finder.findRequiredView(source, R.id.add_owner_telephone, "field 'mAddOwnerTelephone'");
        target.mAddOwnerTelephone = finder.castView(view, R.id.add_owner_telephone, "field 'mAddOwnerTelephone'");
        view = finder.findRequiredView(source, R.id.add_owner_telephone_extension, "field 'mAddOwnerTelephoneExtension'");
        target.mAddOwnerTelephoneExtension = finder.castView(view, R.id.add_owner_telephone_extension, "field 'mAddOwnerTelephoneExtension'");
        view = finder.findRequiredView(source, R.id.btn_add_sure, "field 'mBtnAddSure' and method 'onClickSure'");
        target.mBtnAddSure = finder.castView(view, R.id.btn_add_sure, "field 'mBtnAddSure'");
        // The listener is attached while view still holds btn_add_sure. The next lookup reassigns
        // view, so this order keeps each handler on its own view. Taps arriving in the same
        // main-loop pass are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSure();
            }
        });
        view = finder.findRequiredView(source, R.id.add_other, "field 'mAddOther'");
        target.mAddOther = finder.castView(view, R.id.add_other, "field 'mAddOther'");
        view = finder.findRequiredView(source, R.id.publish_note, "field 'mPublishNote' and method 'onClickPublishNote'");
        target.mPublishNote = finder.castView(view, R.id.publish_note, "field 'mPublishNote'");
        // Same debouncing as the confirm button, here routing taps on the note text to
        // onClickPublishNote.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPublishNote();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mAddOwnerName = null;
        target.mAddOwnerMobile = null;
        target.mAddOwnerTelephone = null;
        target.mAddOwnerTelephoneExtension = null;
        target.mBtnAddSure = null;
        target.mAddOther = null;
        target.mPublishNote = null;
    }
}
