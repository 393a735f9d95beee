/*
 * Assigns BaseDetailActivity's refreshLayout, stateLayout and detailLayout fields to the views
 * with matching ids, and sets them back to null on unbind. The one-argument constructor searches
 * the activity's decor view, while the two-argument one searches whatever root it is given. unbind
 * works once; a second call throws.
 */
package com.belvotia.app.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.detail.DetailLinearLayout;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;

public class BaseDetailActivity_ViewBinding implements Unbinder {
  private BaseDetailActivity target;

  @UiThread
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view has a different type. The description
    // string names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.detail_layout, "field 'detailLayout'", DetailLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDetailActivity target = this.target;
    // target is set to null after the first unbind, which is how a repeated call is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.stateLayout = null;
    target.detailLayout = null;
  }
}
