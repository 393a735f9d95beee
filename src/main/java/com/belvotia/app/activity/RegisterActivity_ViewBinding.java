/*
 * Connects RegisterActivity's annotated fields and click handlers to its layout. The one-argument
 * constructor binds against the window's decor view; the two-argument one looks up each view by
 * id, casts it to the field's type and assigns it. The three clickable views get listeners that
 * call sendSms, goVerifyLogin and showTip, and are kept so unbind can detach them. unbind nulls
 * every field and listener and may run only once.
 */
package com.belvotia.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.ClearEditText;
import com.belvotia.app.widget.SendSmsButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind call is detected.
   */
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the click listeners these views received.
   */
  private View sendSmsView;
  private View goVerifyLoginView;
  private View showTipView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails here rather than
    // leaving a null field.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.et_input_invite_code = Utils.findRequiredViewAsType(source, R.id.et_input_invite_code, "field 'et_input_invite_code'", ClearEditText.class);
    target.llVerifyCode = Utils.findRequiredViewAsType(source, R.id.ll_verify_code, "field 'llVerifyCode'", LinearLayout.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_sms, "field 'btnSendSms' and method 'sendSms'");
    target.btnSendSms = Utils.castView(view, R.id.btn_send_sms, "field 'btnSendSms'", SendSmsButton.class);
    sendSmsView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls sendSms once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSms(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'goVerifyLogin'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    goVerifyLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goVerifyLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'showTip'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    showTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Throws on a second call instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.et_input_invite_code = null;
    target.llVerifyCode = null;
    target.etVerifyCode = null;
    target.btnSendSms = null;
    target.btnSubmit = null;
    target.tvTip = null;

    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    goVerifyLoginView.setOnClickListener(null);
    goVerifyLoginView = null;
    showTipView.setOnClickListener(null);
    showTipView = null;
  }
}
