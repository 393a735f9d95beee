/*
 * Binds TopicListActivity's annotated fields to views in its layout and sends clicks on four views
 * to the activity's handler methods. The constructor finds each view by id and stores it on the
 * target. Each clickable view keeps a reference here so unbind can later detach its listener.
 * unbind clears the target's fields and listeners and can run only once.
 */
package com.belvotia.app.activity.home.topic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.tab.SlidingTabLayout;
import com.pribevia.statelayout.StateLayout;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  private View cancelView;
  private View searchKeyView;
  private View btnSearchView;
  private View showMenuView;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancel'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a second click that comes while one is still being handled, so
    // cancel does not run twice on a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey' and method 'search'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    searchKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // btn_search and btn_show_menu are bound only for clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.btn_search, "method 'btnSearch'");
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_menu, "method 'showMenu'");
    showMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call fails at the check above.
    this.target = null;

    target.btnCancel = null;
    target.tvSearchKey = null;
    target.rlActionBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.stateLayout = null;

    // Listeners are removed before dropping the references, so the views no longer hold handlers
    // that call the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchKeyView.setOnClickListener(null);
    searchKeyView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    showMenuView.setOnClickListener(null);
    showMenuView = null;
  }
}
