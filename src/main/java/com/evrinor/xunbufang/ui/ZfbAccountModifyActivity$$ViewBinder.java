/*
 * Looks up the account field and the submit button as required views of their declared types, and
 * routes a click on the button to onClickSubmitBtn. unbind nulls both fields.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds ZfbAccountModifyActivity's account field and submit button.
 */
public class ZfbAccountModifyActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.ZfbAccountModifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails if the zfb_account_et view is missing from the layout or is not the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.zfb_account_et, "field 'mAccountEt'");
    target.mAccountEt = finder.castView(view, R.id.zfb_account_et, "field 'mAccountEt'");
    // The description names the field and the click method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.zfb_account_submit_btn, "field 'mSubmitBtn' and method 'onClickSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.zfb_account_submit_btn, "field 'mSubmitBtn'");
    // Repeated quick clicks are swallowed, so one tap sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickSubmitBtn();
      }
    });
  }

  /**
   * Clears the two fields bind set.
   */
  @Override public void unbind(T target) {
    target.mAccountEt = null;
    target.mSubmitBtn = null;
  }
}
