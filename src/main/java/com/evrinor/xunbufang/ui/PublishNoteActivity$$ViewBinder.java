/*
 * Connects PublishNoteActivity's layout. know_btn is stored in mKnowBtn and also forwards
 * debounced taps to onClickKnowBtn, wv is stored in mWebview, and unbind clears both fields. Both
 * lookups are required, so the layout must contain both ids.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

public class PublishNoteActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.PublishNoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, which is why its description names both.
    view = finder.findRequiredView(source, R.id.know_btn, "field 'mKnowBtn' and method 'onClickKnowBtn'");
    target.mKnowBtn = finder.castView(view, R.id.know_btn, "field 'mKnowBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickKnowBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.wv, "field 'mWebview'");
    target.mWebview = finder.castView(view, R.id.wv, "field 'mWebview'");
  }

  @Override public void unbind(T target) {
    target.mKnowBtn = null;
    target.mWebview = null;
  }
}
