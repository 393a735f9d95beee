/*
 * Connects a VideoFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id in the source view and stores it in the fragment's
 * fields. It attaches debounced click listeners that forward to the fragment's search, createVideo
 * and showMenu methods. The clicked views are also kept in this object's own fields, so that
 * unbind can later clear their listeners and null out both the fragment's fields and its own
 * references.
 */
package com.belvotia.app.fragment.home;

import android.view.View;
import android.widget.ImageView;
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

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private VideoFragment target;

  private View view7f090573;

  private View view7f0900a8;

  private View view7f090213;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // The same view is fetched once and used both as the typed field and as the click target. The
    // description string is what findRequiredView reports if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey' and method 'search'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    view7f090573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_video, "field 'btnCreateVideo' and method 'createVideo'");
    target.btnCreateVideo = Utils.castView(view, R.id.btn_create_video, "field 'btnCreateVideo'", ImageView.class);
    view7f0900a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.createVideo();
      }
    });
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // This view has a click handler only, so no fragment field receives it; only this binding
    // keeps a reference.
    view = Utils.findRequiredView(source, R.id.iv_show_menu, "method 'showMenu'");
    view7f090213 = view;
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
    VideoFragment target = this.target;
    // unbind may run only once per binding. A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.tvSearchKey = null;
    target.btnCreateVideo = null;
    target.rlActionBar = null;
    target.tabLayout = null;
    target.viewPager = null;

    // Listeners are removed so the views no longer hold the anonymous classes that capture the
    // fragment.
    view7f090573.setOnClickListener(null);
    view7f090573 = null;
    view7f0900a8.setOnClickListener(null);
    view7f0900a8 = null;
    view7f090213.setOnClickListener(null);
    view7f090213 = null;
  }
}
