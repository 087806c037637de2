/*
 * Wires ZfbAccountSettingActivity's views by id: it finds each required view, casts it into the
 * activity's field, and routes modify-button clicks to onClickModifyBtn through a debouncing
 * listener; unbind clears both fields so the destroyed activity holds no views.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds ZfbAccountSettingActivity's account text and modify button.
 */
public class ZfbAccountSettingActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.ZfbAccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zfb_account_tv, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.zfb_account_tv, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.zfb_account_modify_btn, "field 'mModifyBtn' and method 'onClickModifyBtn'");
    target.mModifyBtn = finder.castView(view, R.id.zfb_account_modify_btn, "field 'mModifyBtn'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so one
    // quick double tap opens the modify screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickModifyBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAccountTv = null;
    target.mModifyBtn = null;
  }
}
