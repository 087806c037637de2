/*
 * Binds ReportActivity's detail field, remaining-count text and reason selector from its layout,
 * failing on any missing id. Only the reason selector gets a click listener, which calls
 * showReportReason and debounces rapid repeat clicks. unbind clears the three fields.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

public class ReportActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.ReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.report_detail_reason, "field 'mReportDetailReason'");
    target.mReportDetailReason = finder.castView(view, R.id.report_detail_reason, "field 'mReportDetailReason'");
    view = finder.findRequiredView(source, R.id.report_reason_count, "field 'mReportReasonCount'");
    target.mReportReasonCount = finder.castView(view, R.id.report_reason_count, "field 'mReportReasonCount'");
    view = finder.findRequiredView(source, R.id.check_report_reason, "field 'mCheckReportReason' and method 'showReportReason'");
    target.mCheckReportReason = finder.castView(view, R.id.check_report_reason, "field 'mCheckReportReason'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showReportReason();
      }
    });
  }

  /**
   * Reached from ReportActivity.onDestroy through ButterKnife.unbind; the listener on the reason
   * selector is left in place.
   */
  @Override public void unbind(T target) {
    target.mReportDetailReason = null;
    target.mReportReasonCount = null;
    target.mCheckReportReason = null;
  }
}
