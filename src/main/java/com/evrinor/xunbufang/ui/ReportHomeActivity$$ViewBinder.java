/*
 * Looks up the report list view and its empty-state text on a ReportHomeActivity by id and stores
 * them in its fields. The unbind method sets both fields back to null.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

public class ReportHomeActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.ReportHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only labels the error that ButterKnife raises when the layout lacks
    // this id.
    view = finder.findRequiredView(source, R.id.my_report_home, "field 'mMyReportHome'");
    target.mMyReportHome = finder.castView(view, R.id.my_report_home, "field 'mMyReportHome'");
    view = finder.findRequiredView(source, R.id.my_report_empty, "field 'myReportEmpty'");
    target.myReportEmpty = finder.castView(view, R.id.my_report_empty, "field 'myReportEmpty'");
  }

  @Override public void unbind(T target) {
    target.mMyReportHome = null;
    target.myReportEmpty = null;
  }
}
