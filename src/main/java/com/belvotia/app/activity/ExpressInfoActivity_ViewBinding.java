/*
 * Binds ExpressInfoActivity's state layout, carrier and tracking-number text views, copy button
 * and container from a source view. Only the copy button gets a debounced click handler, which
 * calls onViewClicked. unbind nulls the fields, detaches that listener, and throws if called a
 * second time.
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
import com.pribevia.statelayout.StateLayout;

public class ExpressInfoActivity_ViewBinding implements Unbinder {
  private ExpressInfoActivity target;

  /**
   * Keeps the copy button so unbind can remove its listener, which captures the activity.
   */
  private View view724;

  @UiThread
  public ExpressInfoActivity_ViewBinding(ExpressInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpressInfoActivity_ViewBinding(final ExpressInfoActivity target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.tvExpressType = Utils.findRequiredViewAsType(source, R.id.tv_express_type, "field 'tvExpressType'", TextView.class);
    target.tvExpressNo = Utils.findRequiredViewAsType(source, R.id.tv_express_no, "field 'tvExpressNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_copy_express_no, "field 'btnCopyExpressNo' and method 'onViewClicked'");
    target.btnCopyExpressNo = Utils.castView(view, R.id.btn_copy_express_no, "field 'btnCopyExpressNo'", TextView.class);
    view724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onViewClicked with no arguments, matching that method's signature, because only
        // one view routes to it.
        target.onViewClicked();
      }
    });
    target.llExpress = Utils.findRequiredViewAsType(source, R.id.ll_express, "field 'llExpress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressInfoActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.stateLayout = null;
    target.tvExpressType = null;
    target.tvExpressNo = null;
    target.btnCopyExpressNo = null;
    target.llExpress = null;

    view724.setOnClickListener(null);
    view724 = null;
  }
}
