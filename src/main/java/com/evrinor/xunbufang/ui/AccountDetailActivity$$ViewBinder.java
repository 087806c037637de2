/*
 * Butter Knife binder for AccountDetailActivity: bind looks up five required views by id in the
 * source, casts them and assigns them to the activity's fields, and wires the withdraw button to
 * onClickToWithDraw; unbind sets the same five fields back to null.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;
import com.evrinor.xunbufang.xlistview.XListView;

// Generated code from Butter Knife. Do not modify!
public class AccountDetailActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.AccountDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_account_balance, "field 'mUserAccountBalance'");
    target.mUserAccountBalance = finder.castView(view, R.id.user_account_balance, "field 'mUserAccountBalance'");
    view = finder.findRequiredView(source, R.id.user_total_uncharge, "field 'mUserTotalUncharge'");
    target.mUserTotalUncharge = finder.castView(view, R.id.user_total_uncharge, "field 'mUserTotalUncharge'");
    view = finder.findRequiredView(source, R.id.account_change_list, "field 'mAccountChangeList'");
    target.mAccountChangeList = finder.castView(view, R.id.account_change_list, "field 'mAccountChangeList'");
    view = finder.findRequiredView(source, R.id.btn_apply_for_money, "field 'mBtnApplyForMoney' and method 'onClickToWithDraw'");
    target.mBtnApplyForMoney = finder.castView(view, R.id.btn_apply_for_money, "field 'mBtnApplyForMoney'");
    // Wrapped in Butter Knife's debouncing listener, which filters rapid repeated clicks before
    // the handler is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickToWithDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.my_account_empty, "field 'myAccountEmpty'");
    target.myAccountEmpty = finder.castView(view, R.id.my_account_empty, "field 'myAccountEmpty'");
  }

  /**
   * Clearing the fields drops the activity's references to its views; the activity reaches this
   * through ButterKnife.unbind in onDestroy.
   */
  @Override public void unbind(T target) {
    target.mUserAccountBalance = null;
    target.mUserTotalUncharge = null;
    target.mAccountChangeList = null;
    target.mBtnApplyForMoney = null;
    target.myAccountEmpty = null;
  }
}
