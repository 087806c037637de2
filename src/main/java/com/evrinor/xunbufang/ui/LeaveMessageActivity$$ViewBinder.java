/*
 * Finds the required message field and submit button in the source and assigns both to
 * LeaveMessageActivity. The button also gets a debouncing click listener that calls
 * onClickSubmitBtn. unbind clears the two fields but leaves the listener on the view.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds LeaveMessageActivity's message field and submit button.
 */
public class LeaveMessageActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.LeaveMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.leave_message_et, "field 'mMessageEt'");
    target.mMessageEt = finder.castView(view, R.id.leave_message_et, "field 'mMessageEt'");
    // One lookup serves both the field and the click method, so its description names both.
    view = finder.findRequiredView(source, R.id.leave_message_submit_btn, "field 'mSubmitBtn' and method 'onClickSubmitBtn'");
    target.mSubmitBtn = finder.castView(view, R.id.leave_message_submit_btn, "field 'mSubmitBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickSubmitBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mMessageEt = null;
    target.mSubmitBtn = null;
  }
}
