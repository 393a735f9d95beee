/*
 * Connects an OnlineFragment to its layout. The constructor resolves ten required views into the
 * fragment's fields and wires the search field, filter button and confirm-filter button to
 * goSearch, openDrawler and confirmFilter. unbind clears those fields and listeners and may run
 * only once. The filter and confirm buttons are bound only for clicks, so the references kept here
 * are the only way unbind can reach them.
 */
package com.belvotia.app.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;
import com.youth.banner.Banner;

public class OnlineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second call throw.
   */
  private OnlineFragment target;

  private View tvSearchKeyView;
  private View btnFilterView;
  private View btnConfirmFilterView;

  @UiThread
  public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
    this.target = target;

    View view;
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.filterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filterRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    // If any id is missing from the layout, findRequiredView throws at bind time with the quoted
    // field and method names. castView does the same if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey' and method 'goSearch'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    tvSearchKeyView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap launches
    // the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSearch();
      }
    });
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.filterStateLayout = Utils.findRequiredViewAsType(source, R.id.filter_state_layout, "field 'filterStateLayout'", StateLayout.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.listStateLayout = Utils.findRequiredViewAsType(source, R.id.list_state_layout, "field 'listStateLayout'", StateLayout.class);
    // Bound for the click only; the fragment has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_filter, "method 'openDrawler'");
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawler();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_filter, "method 'confirmFilter'");
    btnConfirmFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmFilter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the views be released while the fragment instance
    // remains.
    target.drawerLayout = null;
    target.filterRecyclerView = null;
    target.refreshLayout = null;
    target.tvSearchKey = null;
    target.rlActionBar = null;
    target.banner = null;
    target.recyclerView = null;
    target.filterStateLayout = null;
    target.stateLayout = null;
    target.listStateLayout = null;

    // The anonymous listeners capture the fragment, so detaching them removes the views' path back
    // to it.
    tvSearchKeyView.setOnClickListener(null);
    tvSearchKeyView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    btnConfirmFilterView.setOnClickListener(null);
    btnConfirmFilterView = null;
  }
}
