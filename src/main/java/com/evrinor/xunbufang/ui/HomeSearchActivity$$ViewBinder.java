/*
 * Finds the required keyword field and search button in the source. Only the field is assigned to
 * the activity; the button just gets a debouncing click listener that calls onClickSearch.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds the keyword field of HomeSearchActivity and wires the search button to onClickSearch.
 */
public class HomeSearchActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.HomeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_keyword, "field 'mSearchKeyword'");
    target.mSearchKeyword = finder.castView(view, R.id.search_keyword, "field 'mSearchKeyword'");
    // No field holds the search button, so unbind has only the keyword field to clear.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClickSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSearchKeyword = null;
  }
}
