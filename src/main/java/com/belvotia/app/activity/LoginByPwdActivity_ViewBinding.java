/*
 * ButterKnife view binding for the login activity. The constructor finds each required view in a
 * source view, which is the window's decor view by default, assigns the activity's fields and
 * attaches debouncing click listeners that call the activity's handler methods. unbind clears
 * those fields and listeners and must be called no more than once.
 */
package com.belvotia.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.ClearEditText;

public class LoginByPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private LoginByPwdActivity target;

  private View btnLoginView;
  private View tvForgetPwdView;
  private View tvTipView;
  private View btnRegisterView;

  @UiThread
  public LoginByPwdActivity_ViewBinding(LoginByPwdActivity target) {
    // The default source is the whole window, so all ids are looked up in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByPwdActivity_ViewBinding(final LoginByPwdActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception thrown when the view is missing or has
    // the wrong type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etAccount'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", ClearEditText.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    // The view is looked up once and used both for the field and for the click listener, and it is
    // kept so unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'forgetPwd'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'showTip'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tvTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showTip();
      }
    });
    // Only a click listener is bound here, with no field, since the activity declares no field for
    // btn_register.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'goToRegister'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToRegister(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginByPwdActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.llPassword = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;
    target.tvTip = null;

    // Removing the listeners drops the views' references to the activity through the anonymous
    // handlers.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
    tvTipView.setOnClickListener(null);
    tvTipView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
