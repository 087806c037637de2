/*
 * Sets RejectReasonActivity's list view from the layout on bind, failing if reject_reason_list is
 * absent, and clears that field on unbind.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

public class RejectReasonActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.RejectReasonActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reject_reason_list, "field 'mRejectReasonList'");
    target.mRejectReasonList = finder.castView(view, R.id.reject_reason_list, "field 'mRejectReasonList'");
  }

  @Override public void unbind(T target) {
    target.mRejectReasonList = null;
  }
}
