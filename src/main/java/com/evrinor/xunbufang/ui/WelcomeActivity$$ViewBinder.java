/*
 * Finds the login button, register button and action layout on a WelcomeActivity and stores them
 * in its fields. It also routes clicks on the two buttons to onClickLoginBtn and
 * onClickRegisterBtn. The unbind method nulls the three fields but leaves the click listeners set.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

public class WelcomeActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClickLoginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    // ButterKnife's debouncing listener ignores further clicks until it re-enables itself on the
    // main thread, so a double tap opens the login screen once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickLoginBtn(
          );
        }
      });
    // The same local variable is reused for each id, so every listener must be attached before the
    // variable is reassigned.
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onClickRegisterBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickRegisterBtn(
          );
        }
      });
    // Only a field binding. The layout has no click handler.
    view = finder.findRequiredView(source, R.id.ll_actions, "field 'llActions'");
    target.llActions = finder.castView(view, R.id.ll_actions, "field 'llActions'");
  }

  @Override public void unbind(T target) {
    target.loginBtn = null;
    target.registerBtn = null;
    target.llActions = null;
  }
}
