/*
 * Wires ModifyPasswordActivity to its layout: each of the four fields is looked up by its view id
 * in the source and cast to the field's type, and a click on the confirm button calls
 * onClickModifyPasswordBtn. unbind nulls every field that bind set.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

/**
 * Binds ModifyPasswordActivity's three password fields and its confirm button.
 */
public class ModifyPasswordActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here, and the description
   * string names the field in the error. The cast then checks the view against the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.old_password_et, "field 'oldPasswordEt'");
    target.oldPasswordEt = finder.castView(view, R.id.old_password_et, "field 'oldPasswordEt'");
    view = finder.findRequiredView(source, R.id.new_password_et, "field 'newPasswordEt'");
    target.newPasswordEt = finder.castView(view, R.id.new_password_et, "field 'newPasswordEt'");
    view = finder.findRequiredView(source, R.id.new_password_confirm_et, "field 'newPasswordConfirmEt'");
    target.newPasswordConfirmEt = finder.castView(view, R.id.new_password_confirm_et, "field 'newPasswordConfirmEt'");
    // One lookup serves both the field and the click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.modify_password_btn, "field 'modifyPasswordBtn' and method 'onClickModifyPasswordBtn'");
    target.modifyPasswordBtn = finder.castView(view, R.id.modify_password_btn, "field 'modifyPasswordBtn'");
    // The debouncing listener swallows repeated clicks that arrive in quick succession, so a fast
    // double tap sends a single change request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickModifyPasswordBtn();
      }
    });
  }

  /**
   * Clears only the fields that bind assigned. The listener stays on the button view, which no
   * longer has a field pointing at it.
   */
  @Override public void unbind(T target) {
    target.oldPasswordEt = null;
    target.newPasswordEt = null;
    target.newPasswordConfirmEt = null;
    target.modifyPasswordBtn = null;
  }
}
