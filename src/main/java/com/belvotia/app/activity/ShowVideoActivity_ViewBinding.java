/*
 * Binds the detail_player view into ShowVideoActivity's detailPlayer field and nulls it again in
 * unbind. The binding can be unbound once.
 */
package com.belvotia.app.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.belvotia.app.R;

public class ShowVideoActivity_ViewBinding implements Unbinder {
  private ShowVideoActivity target;

  @UiThread
  public ShowVideoActivity_ViewBinding(ShowVideoActivity target) {
    // This form uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowVideoActivity_ViewBinding(ShowVideoActivity target, View source) {
    this.target = target;

    target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowVideoActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPlayer = null;
  }
}
