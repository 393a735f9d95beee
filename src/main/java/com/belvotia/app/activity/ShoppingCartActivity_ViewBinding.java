/*
 * Binds the cart screen's refresh layout, list, select-all box, price labels, settle button and
 * state layout into ShoppingCartActivity's fields. It also routes settle-button clicks to
 * settle(). unbind nulls every bound field, detaches the click listener, and may run only once per
 * binding.
 */
package com.belvotia.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;

public class ShoppingCartActivity_ViewBinding implements Unbinder {
  private ShoppingCartActivity target;

  private View viewBtnSettle;

  @UiThread
  public ShoppingCartActivity_ViewBinding(ShoppingCartActivity target) {
    // With only the activity given, lookups run under its window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity_ViewBinding(final ShoppingCartActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.iv_select_all, "field 'ivSelectAll'", CheckBox.class);
    target.tvCountMoney = Utils.findRequiredViewAsType(source, R.id.tv_count_money, "field 'tvCountMoney'", TextView.class);
    target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvExpressFee'", TextView.class);
    // The settle button is kept as a raw View as well as a field, so unbind can remove its click
    // listener.
    View view = Utils.findRequiredView(source, R.id.btn_settle, "field 'btnSettle' and method 'settle'");
    target.btnSettle = Utils.castView(view, R.id.btn_settle, "field 'btnSettle'", TextView.class);
    viewBtnSettle = view;
    // The debouncing wrapper keeps quick repeated taps from opening order confirmation more than
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settle();
      }
    });
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.ivSelectAll = null;
    target.tvCountMoney = null;
    target.tvExpressFee = null;
    target.btnSettle = null;
    target.stateLayout = null;

    // Removing the listener drops the anonymous class that holds the activity.
    viewBtnSettle.setOnClickListener(null);
    viewBtnSettle = null;
  }
}
