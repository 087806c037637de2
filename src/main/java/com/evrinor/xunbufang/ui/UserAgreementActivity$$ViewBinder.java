/*
 * Looks up the view with id wv and assigns it to mWebview as a required view, and nulls it on
 * unbind.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

/**
 * Binds UserAgreementActivity's WebView.
 */
public class UserAgreementActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.UserAgreementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails if the layout lacks a wv view or if that view is not a WebView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.wv, "field 'mWebview'");
  }

  /**
   * Clears the one field bind set.
   */
  @Override public void unbind(T target) {
    target.mWebview = null;
  }
}
