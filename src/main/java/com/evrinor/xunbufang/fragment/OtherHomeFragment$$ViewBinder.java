/*
 * Finds four views of OtherHomeFragment by id in the given source and stores each in its field; a
 * required view that is absent makes binding fail with an error naming the field. Unbinding clears
 * the same four fields, so the fragment keeps no view after ButterKnife.unbind in onDestroyView.
 */
package com.evrinor.xunbufang.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

public class OtherHomeFragment$$ViewBinder<T extends OtherHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.can_see_count, "field 'mCanSeeCount'");
    target.mCanSeeCount = finder.castView(view, R.id.can_see_count, "field 'mCanSeeCount'");
    view = finder.findRequiredView(source, R.id.other_home, "field 'mOtherHome'");
    target.mOtherHome = finder.castView(view, R.id.other_home, "field 'mOtherHome'");
    view = finder.findRequiredView(source, R.id.line_1, "field 'mQuotaLeftLine'");
    target.mQuotaLeftLine = finder.castView(view, R.id.line_1, "field 'mQuotaLeftLine'");
    view = finder.findRequiredView(source, R.id.line_2, "field 'mQuotaUsedUpLine'");
    target.mQuotaUsedUpLine = finder.castView(view, R.id.line_2, "field 'mQuotaUsedUpLine'");
  }

  @Override public void unbind(T target) {
    target.mCanSeeCount = null;
    target.mOtherHome = null;
    target.mQuotaLeftLine = null;
    target.mQuotaUsedUpLine = null;
  }
}
