/*
 * Binds the views of AuthInfoActivityFragment to its fields and wires its three click handlers.
 * bind looks up each view by id in the given source, casts it to the field's type and assigns it.
 * unbind clears every field that bind set, so the fragment keeps no references to old views once
 * its own view is gone.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public class AuthInfoActivityFragment$$ViewBinder<T extends com.evrinor.xunbufang.ui.AuthInfoActivityFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.sfz_photo_pfl, "field 'mSfzPfl'");
        target.mSfzPfl = finder.castView(view, R.id.sfz_photo_pfl, "field 'mSfzPfl'");
        view = finder.findRequiredView(source, R.id.mp_photo_pfl, "field 'mMpPfl'");
        target.mMpPfl = finder.castView(view, R.id.mp_photo_pfl, "field 'mMpPfl'");
        view = finder.findRequiredView(source, R.id.auth_progress, "field 'mAuthProgress'");
        target.mAuthProgress = finder.castView(view, R.id.auth_progress, "field 'mAuthProgress'");
        // One lookup here serves both the field and the click handler onClickCommitBtn.
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onClickCommitBtn'");
        target.mCommitBtn = finder.castView(view, R.id.commit_btn, "field 'mCommitBtn'");
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable runs on
        // the main thread, so a quick double tap calls onClickCommitBtn once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommitBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.form_ll, "field 'mFormLl'");
        target.mFormLl = finder.castView(view, R.id.form_ll, "field 'mFormLl'");
        view = finder.findRequiredView(source, R.id.name_et, "field 'mNameEt'");
        target.mNameEt = finder.castView(view, R.id.name_et, "field 'mNameEt'");
        view = finder.findRequiredView(source, R.id.card_number_et, "field 'mCardNumberEt'");
        target.mCardNumberEt = finder.castView(view, R.id.card_number_et, "field 'mCardNumberEt'");
        // Both photo buttons follow the same pattern, each routing a click to the target method
        // that opens the take-or-pick list for its own image view.
        view = finder.findRequiredView(source, R.id.take_sfz_photo_btn, "field 'mTakeSfzPhotoBtn' and method 'onClickAddSfzBtn'");
        target.mTakeSfzPhotoBtn = finder.castView(view, R.id.take_sfz_photo_btn, "field 'mTakeSfzPhotoBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddSfzBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.sfz_iv, "field 'mSfzIv'");
        target.mSfzIv = finder.castView(view, R.id.sfz_iv, "field 'mSfzIv'");
        view = finder.findRequiredView(source, R.id.take_mp_photo_btn, "field 'mTakeMpPhotoBtn' and method 'onClickAddMpBtn'");
        target.mTakeMpPhotoBtn = finder.castView(view, R.id.take_mp_photo_btn, "field 'mTakeMpPhotoBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddMpBtn();
            }
        });
        view = finder.findRequiredView(source, R.id.mp_iv, "field 'mMpIv'");
        target.mMpIv = finder.castView(view, R.id.mp_iv, "field 'mMpIv'");
        view = finder.findRequiredView(source, R.id.user_status, "field 'mUserStatus'");
        target.mUserStatus = finder.castView(view, R.id.user_status, "field 'mUserStatus'");
    }

    @Override
    public void unbind(T target) {
        // Only the twelve fields are cleared; the click listeners set in bind are left on their
        // views.
        target.mSfzPfl = null;
        target.mMpPfl = null;
        target.mAuthProgress = null;
        target.mCommitBtn = null;
        target.mFormLl = null;
        target.mNameEt = null;
        target.mCardNumberEt = null;
        target.mTakeSfzPhotoBtn = null;
        target.mSfzIv = null;
        target.mTakeMpPhotoBtn = null;
        target.mMpIv = null;
        target.mUserStatus = null;
    }
}
