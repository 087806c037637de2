/*
 * Wires RegisterActivity's annotated fields and click handlers to views in its layout. bind looks
 * up each id in the source, requires that it exists, casts it to the field's type and stores it on
 * the target. Three of the ids also get click listeners that call the matching handler methods.
 * unbind clears the view fields so the activity no longer holds them.
 */
package com.evrinor.xunbufang.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evrinor.xunbufang.R;

public class RegisterActivity$$ViewBinder<T extends com.evrinor.xunbufang.ui.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the description string, if the id is missing from the layout,
    // so every id listed here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.phone_et, "field 'phoneEt'");
    target.phoneEt = finder.castView(view, R.id.phone_et, "field 'phoneEt'");
    view = finder.findRequiredView(source, R.id.captcha_et, "field 'captchaEt'");
    target.captchaEt = finder.castView(view, R.id.captcha_et, "field 'captchaEt'");
    view = finder.findRequiredView(source, R.id.get_captcha_btn, "field 'getCaptchaBtn' and method 'onClickGetCaptchaBtn'");
    target.getCaptchaBtn = finder.castView(view, R.id.get_captcha_btn, "field 'getCaptchaBtn'");
    // DebouncingOnClickListener drops clicks that follow another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickGetCaptchaBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.password_confirm_et, "field 'passwordConfirmEt'");
    target.passwordConfirmEt = finder.castView(view, R.id.password_confirm_et, "field 'passwordConfirmEt'");
    view = finder.findRequiredView(source, R.id.invitation_code_et, "field 'invitationCodeEt'");
    target.invitationCodeEt = finder.castView(view, R.id.invitation_code_et, "field 'invitationCodeEt'");
    view = finder.findRequiredView(source, R.id.register_confirm_btn, "field 'registerConfirmBtn' and method 'onClickRegisterBtn'");
    target.registerConfirmBtn = finder.castView(view, R.id.register_confirm_btn, "field 'registerConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRegisterBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.ug_checkbox, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.ug_checkbox, "field 'mCheckBox'");
    // This view has only a click handler and no field, so it is not cast or stored, and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_agreement, "method 'onClickUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickUserAgreement();
      }
    });
  }

  /**
   * Only the fields are set to null; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.phoneEt = null;
    target.captchaEt = null;
    target.getCaptchaBtn = null;
    target.passwordEt = null;
    target.passwordConfirmEt = null;
    target.invitationCodeEt = null;
    target.registerConfirmBtn = null;
    target.mCheckBox = null;
  }
}
