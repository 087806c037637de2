/*
 * Connects MyCenterActivity's layout to the activity. bind looks up each required view by id
 * through finder and source, stores four of them in the activity's package-visible fields, and
 * attaches click listeners that call the activity's handler methods. unbind clears those four
 * fields again. The layout must already be set when bind runs, because every lookup is required
 * and a missing id stops binding. Between bind and unbind the fields are shared with the activity,
 * whose network callbacks write the counts, the status text and the dot state into them.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

public class MyCenterActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.MyCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses the same finder and source. The quoted description names the field or method
   * the view is for, so a failed lookup or cast reports which member it was meant to fill.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so the following
    // lines use view without a null check.
    view = finder.findRequiredView(source, R.id.auth_tv, "field 'statusTv'");
    // castView casts to the field's declared type, TextView here, and reports a wrong widget type
    // using the same description.
    target.statusTv = finder.castView(view, R.id.auth_tv, "field 'statusTv'");
    view = finder.findRequiredView(source, R.id.my_download_count, "field 'myDownloadCount'");
    target.myDownloadCount = finder.castView(view, R.id.my_download_count, "field 'myDownloadCount'");
    view = finder.findRequiredView(source, R.id.my_report_count, "field 'myReportCount'");
    target.myReportCount = finder.castView(view, R.id.my_report_count, "field 'myReportCount'");
    view = finder.findRequiredView(source, R.id.dot, "field 'mDot'");
    // mDot is declared as a plain View, so it is assigned directly without a cast.
    target.mDot = view;
    // From here on, views are looked up only to receive clicks. The local view is reused, so each
    // listener goes onto the view found just before it.
    view = finder.findRequiredView(source, R.id.action_edit_account_info, "method 'onClickEdit'");
    // DebouncingOnClickListener ignores further taps until the current one has been handled, so a
    // quick double tap opens one screen or dialog rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is not passed on, because every handler on the activity takes no
          // arguments.
          target.onClickEdit();
        }
      });
    view = finder.findRequiredView(source, R.id.action_modify_password, "method 'onClickModifyPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickModifyPassword();
        }
      });
    view = finder.findRequiredView(source, R.id.action_home_download, "method 'onClickHomeDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickHomeDownload();
        }
      });
    view = finder.findRequiredView(source, R.id.action_home_report, "method 'onClickHomeReport'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickHomeReport();
        }
      });
    view = finder.findRequiredView(source, R.id.action_edit_zfb_account, "method 'onClickEditZfbAccount'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickEditZfbAccount();
        }
      });
    view = finder.findRequiredView(source, R.id.app_user_role, "method 'onClickPlatformRole'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickPlatformRole();
        }
      });
    view = finder.findRequiredView(source, R.id.leave_message, "method 'onClickLeaveMessage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickLeaveMessage();
        }
      });
    // The description keeps the handler's spelling, onCLickContactUs, which must match the
    // activity method exactly.
    view = finder.findRequiredView(source, R.id.action_contact_us, "method 'onCLickContactUs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCLickContactUs();
        }
      });
    view = finder.findRequiredView(source, R.id.action_feed_back, "method 'onClickFeedback'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickFeedback();
        }
      });
    view = finder.findRequiredView(source, R.id.action_message_center, "method 'onClickMsgCenter'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickMsgCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.action_share_to_friends_circle, "method 'onClickShareToFriendsCircle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickShareToFriendsCircle();
        }
      });
    view = finder.findRequiredView(source, R.id.logout_btn, "method 'onClickLogOutBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickLogOutBtn();
        }
      });
  }

  /**
   * Only the four view fields are cleared. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.statusTv = null;
    target.myDownloadCount = null;
    target.myReportCount = null;
    target.mDot = null;
  }
}
