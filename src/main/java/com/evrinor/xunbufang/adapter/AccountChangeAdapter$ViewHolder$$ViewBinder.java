/*
 * Fills the four text views of an account-change row holder: bind looks up each required view by
 * its resource id in the source and casts it into the matching holder field. unbind sets the same
 * four fields back to null, so the holder no longer refers to the row's views.
 */
package com.evrinor.xunbufang.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.evrinor.xunbufang.R;

public class AccountChangeAdapter$ViewHolder$$ViewBinder<T extends com.evrinor.xunbufang.adapter.AccountChangeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name
    // describes the failure.
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tv_year, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
    target.tvHour = finder.castView(view, R.id.tv_hour, "field 'tvHour'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
  }

  @Override public void unbind(T target) {
    target.tvYear = null;
    target.tvHour = null;
    target.tvReason = null;
    target.tvAmount = null;
  }
}
