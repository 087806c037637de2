/*
 * Wires WithDrawActivity to its layout: the balance and account texts, the amount field and the
 * submit button are looked up as required views and cast to their fields' types. A click on the
 * button calls onClickWithdrawBtn, and unbind nulls all four fields.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds WithDrawActivity's balance and account texts, the amount field and the submit button.
 */
public class WithDrawActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.WithDrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is absent or the view's type does not match its field, and the
   * description names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.withdraw_balance_tv, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.withdraw_balance_tv, "field 'mBalanceTv'");
    view = finder.findRequiredView(source, R.id.withdraw_account_tv, "field 'mAccountTv'");
    target.mAccountTv = finder.castView(view, R.id.withdraw_account_tv, "field 'mAccountTv'");
    view = finder.findRequiredView(source, R.id.withdraw_amount_et, "field 'mAmountEt'");
    target.mAmountEt = finder.castView(view, R.id.withdraw_amount_et, "field 'mAmountEt'");
    // A single lookup gives both the field and the click target.
    view = finder.findRequiredView(source, R.id.withdraw_btn, "field 'mWithdrawBtn' and method 'onClickWithdrawBtn'");
    target.mWithdrawBtn = finder.castView(view, R.id.withdraw_btn, "field 'mWithdrawBtn'");
    // Repeated quick taps are swallowed, so one submit sends one withdrawal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickWithdrawBtn();
      }
    });
  }

  /**
   * Clears exactly the four fields bind set.
   */
  @Override public void unbind(T target) {
    target.mBalanceTv = null;
    target.mAccountTv = null;
    target.mAmountEt = null;
    target.mWithdrawBtn = null;
  }
}
