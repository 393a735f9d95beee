/*
 * Connects the layout's views to CreateOnlineActivity's fields and routes taps on the status text
 * and the six slot layouts to onViewClicked. The constructor looks up each id under a root view,
 * checks its type and assigns it, so a missing or wrongly typed view fails at binding time rather
 * than later. unbind may be called once. After it, the activity's bound fields are null and the
 * seven tap listeners are removed.
 */
package com.belvotia.app.activity.online;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;

public class CreateOnlineActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which also marks the binding as spent.
   */
  private CreateOnlineActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners after the activity's fields
   * are already cleared.
   */
  private View tvVegStateView;
  private View llImg1View;
  private View llImg2View;
  private View llImg3View;
  private View llImg4View;
  private View llImg5View;
  private View llImg6View;

  @UiThread
  public CreateOnlineActivity_ViewBinding(CreateOnlineActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOnlineActivity_ViewBinding(final CreateOnlineActivity target, View source) {
    this.target = target;

    View view;
    // Views that take taps are found untyped first and then cast, so the same View both fills the
    // field and gets the listener. The message string names the field and the method in any lookup
    // error.
    view = Utils.findRequiredView(source, R.id.tv_veg_state, "field 'tvVegState' and method 'onViewClicked'");
    target.tvVegState = Utils.castView(view, R.id.tv_veg_state, "field 'tvVegState'", TextView.class);
    tvVegStateView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap calls
    // onViewClicked only once and does not open two pickers or send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without a click handler use the typed lookup in a single step.
    target.etWeather = Utils.findRequiredViewAsType(source, R.id.et_weather, "field 'etWeather'", EditText.class);
    target.etTem = Utils.findRequiredViewAsType(source, R.id.et_tem, "field 'etTem'", EditText.class);
    target.ivImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img1, "field 'ivImg1'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_1, "field 'llImg1' and method 'onViewClicked'");
    target.llImg1 = Utils.castView(view, R.id.ll_img_1, "field 'llImg1'", RelativeLayout.class);
    llImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img2, "field 'ivImg2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_2, "field 'llImg2' and method 'onViewClicked'");
    target.llImg2 = Utils.castView(view, R.id.ll_img_2, "field 'llImg2'", RelativeLayout.class);
    llImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img3, "field 'ivImg3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_3, "field 'llImg3' and method 'onViewClicked'");
    target.llImg3 = Utils.castView(view, R.id.ll_img_3, "field 'llImg3'", RelativeLayout.class);
    llImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg4 = Utils.findRequiredViewAsType(source, R.id.iv_img4, "field 'ivImg4'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_4, "field 'llImg4' and method 'onViewClicked'");
    target.llImg4 = Utils.castView(view, R.id.ll_img_4, "field 'llImg4'", RelativeLayout.class);
    llImg4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg5 = Utils.findRequiredViewAsType(source, R.id.iv_img5, "field 'ivImg5'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_5, "field 'llImg5' and method 'onViewClicked'");
    target.llImg5 = Utils.castView(view, R.id.ll_img_5, "field 'llImg5'", RelativeLayout.class);
    llImg5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivImg6 = Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'ivImg6'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_6, "field 'llImg6' and method 'onViewClicked'");
    target.llImg6 = Utils.castView(view, R.id.ll_img_6, "field 'llImg6'", RelativeLayout.class);
    llImg6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOnlineActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVegState = null;
    target.etWeather = null;
    target.etTem = null;
    target.ivImg1 = null;
    target.llImg1 = null;
    target.ivImg2 = null;
    target.llImg2 = null;
    target.ivImg3 = null;
    target.llImg3 = null;
    target.ivImg4 = null;
    target.llImg4 = null;
    target.ivImg5 = null;
    target.llImg5 = null;
    target.ivImg6 = null;
    target.llImg6 = null;
    target.ivPlayVideo = null;

    // Listeners are removed so the views no longer reach the activity through onViewClicked.
    tvVegStateView.setOnClickListener(null);
    tvVegStateView = null;
    llImg1View.setOnClickListener(null);
    llImg1View = null;
    llImg2View.setOnClickListener(null);
    llImg2View = null;
    llImg3View.setOnClickListener(null);
    llImg3View = null;
    llImg4View.setOnClickListener(null);
    llImg4View = null;
    llImg5View.setOnClickListener(null);
    llImg5View = null;
    llImg6View.setOnClickListener(null);
    llImg6View = null;
  }
}
