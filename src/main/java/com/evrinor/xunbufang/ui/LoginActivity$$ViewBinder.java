/*
 * Finds the phone field, password field and confirm button in the source and assigns each to
 * LoginActivity; the lookup fails with the quoted description if one is missing. The button also
 * gets a debouncing listener that calls onClickLoginBtn.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds LoginActivity's phone and password fields and its login button.
 */
public class LoginActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    // One lookup serves both the button field and its click method.
    view = finder.findRequiredView(source, R.id.login_confirm_btn, "field 'loginConfirmBtn' and method 'onClickLoginBtn'");
    target.loginConfirmBtn = finder.castView(view, R.id.login_confirm_btn, "field 'loginConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickLoginBtn();
      }
    });
  }

  /**
   * Nulls all three fields; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.passwordEt = null;
    target.loginConfirmBtn = null;
  }
}
