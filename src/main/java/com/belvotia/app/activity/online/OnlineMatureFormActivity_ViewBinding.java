/*
 * Binds the two annotated views of OnlineMatureFormActivity by id, ll_form and state_layout, and
 * nulls them again on unbind.
 */
package com.belvotia.app.activity.online;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.statelayout.StateLayout;

public class OnlineMatureFormActivity_ViewBinding implements Unbinder {
  private OnlineMatureFormActivity target;

  @UiThread
  public OnlineMatureFormActivity_ViewBinding(OnlineMatureFormActivity target) {
    // With no root given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineMatureFormActivity_ViewBinding(OnlineMatureFormActivity target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view has
    // another type.
    target.llForm = Utils.findRequiredViewAsType(source, R.id.ll_form, "field 'llForm'", LinearLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMatureFormActivity target = this.target;
    // target is nulled just below, so a second unbind call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llForm = null;
    target.stateLayout = null;
  }
}
