/*
 * Binds MainActivity's layout views to its fields and wires its click handlers, following the
 * ButterKnife binder contract. bind looks each view up by id in the source, casts it to the
 * field's type and stores it in the target, and for four ids also sets a click listener that calls
 * the matching activity method. unbind clears the same seven fields but leaves the listeners on
 * the views. bind must run after the layout is set, because each lookup is required.
 */
package com.evrinor.xunbufang;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.tools.PagerSlidingTabStrip;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.schedule_tabs, "field 'mScheduleTabs'");
    target.mScheduleTabs = finder.castView(view, R.id.schedule_tabs, "field 'mScheduleTabs'");
    view = finder.findRequiredView(source, R.id.schedule_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.schedule_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.user_balance, "field 'mUserBalance'");
    target.mUserBalance = finder.castView(view, R.id.user_balance, "field 'mUserBalance'");
    view = finder.findRequiredView(source, R.id.user_see_account_detail, "field 'mUserSeeAccountDetail'");
    target.mUserSeeAccountDetail = finder.castView(view, R.id.user_see_account_detail, "field 'mUserSeeAccountDetail'");
    view = finder.findRequiredView(source, R.id.btn_add_home_resource, "field 'mBtnAddHomeResource' and method 'onClickAddNewHouseResource'");
    target.mBtnAddHomeResource = finder.castView(view, R.id.btn_add_home_resource, "field 'mBtnAddHomeResource'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap opens the
    // add screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickAddNewHouseResource();
        }
      });
    view = finder.findRequiredView(source, R.id.main_layout_top, "field 'mMainLayoutTop' and method 'onClickSeeAccount'");
    target.mMainLayoutTop = finder.castView(view, R.id.main_layout_top, "field 'mMainLayoutTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSeeAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.main_dot, "field 'mDot'");
    // Stored without castView because the field is declared as a plain View.
    target.mDot = view;
    // Bound only for its click, so no field is set and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.my_center_btn, "method 'onClickMyCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickMyCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_see_other_home, "method 'onClickSeeOtherHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClickSeeOtherHome();
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to the views.
    target.mScheduleTabs = null;
    target.mViewPager = null;
    target.mUserBalance = null;
    target.mUserSeeAccountDetail = null;
    target.mBtnAddHomeResource = null;
    target.mMainLayoutTop = null;
    target.mDot = null;
  }
}
