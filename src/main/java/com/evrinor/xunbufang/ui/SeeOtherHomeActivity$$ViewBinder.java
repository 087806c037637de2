/*
 * Looks up the view with id select_bar and assigns it to mSelectBar as a required view, and nulls
 * that field again on unbind.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

/**
 * Binds the filter bar of SeeOtherHomeActivity.
 */
public class SeeOtherHomeActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.SeeOtherHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fails if the layout has no select_bar view or if that view is not a SelectBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_bar, "field 'mSelectBar'");
    target.mSelectBar = finder.castView(view, R.id.select_bar, "field 'mSelectBar'");
  }

  /**
   * Clears the single field that bind set.
   */
  @Override public void unbind(T target) {
    target.mSelectBar = null;
  }
}
