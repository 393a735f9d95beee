/*
 * Connects OnlineDetailActivity's annotated fields to the views in its layout and routes their
 * clicks to onViewClicked or create. Construction looks up each view by id, casts it, stores it on
 * the target, and gives the clickable ones debouncing listeners. unbind reverses this: it clears
 * the target's view fields, removes those listeners, and refuses a second call.
 */
package com.belvotia.app.activity.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.statelayout.StateLayout;

public class OnlineDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here is how a repeated unbind is detected.
   */
  private OnlineDetailActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llLevelView;
  private View llDateView;
  private View llExpandView;
  private View fabRecordView;
  private View btnCancelView;

  @UiThread
  public OnlineDetailActivity_ViewBinding(OnlineDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be in place
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineDetailActivity_ViewBinding(final OnlineDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw an IllegalStateException when the id is missing from the root, or
    // when the view is not of the requested type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.llTopInfo = Utils.findRequiredViewAsType(source, R.id.ll_top_info, "field 'llTopInfo'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvVarietyName = Utils.findRequiredViewAsType(source, R.id.tv_variety_name, "field 'tvVarietyName'", TextView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvSowingDate = Utils.findRequiredViewAsType(source, R.id.tv_sowing_date, "field 'tvSowingDate'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    // ll_level is both stored on a field and wired to onViewClicked, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_level, "field 'llLevel' and method 'onViewClicked'");
    target.llLevel = Utils.castView(view, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    llLevelView = view;
    // A debouncing listener drops clicks that come too close after one just handled, so a double
    // tap does not, for example, flip the sort flag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchDate = Utils.findRequiredViewAsType(source, R.id.tv_search_date, "field 'tvSearchDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date, "field 'llDate' and method 'onViewClicked'");
    target.llDate = Utils.castView(view, R.id.ll_date, "field 'llDate'", LinearLayout.class);
    llDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvCurrentState = Utils.findRequiredViewAsType(source, R.id.tv_current_state, "field 'tvCurrentState'", TextView.class);
    target.tvCurrentTem = Utils.findRequiredViewAsType(source, R.id.tv_current_tem, "field 'tvCurrentTem'", TextView.class);
    target.tvCurrentWeather = Utils.findRequiredViewAsType(source, R.id.tv_current_weather, "field 'tvCurrentWeather'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_expand, "field 'llExpand' and method 'onViewClicked'");
    target.llExpand = Utils.castView(view, R.id.ll_expand, "field 'llExpand'", LinearLayout.class);
    llExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.btnExpand = Utils.findRequiredViewAsType(source, R.id.btn_expand, "field 'btnExpand'", TextView.class);
    target.ivExpandArrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'ivExpandArrow'", ImageView.class);
    target.llVegPicVideo = Utils.findRequiredViewAsType(source, R.id.ll_veg_pic_video, "field 'llVegPicVideo'", LinearLayout.class);
    // The record button is routed to create(), not to the shared onViewClicked switch.
    view = Utils.findRequiredView(source, R.id.fab_record, "field 'fabRecord' and method 'create'");
    target.fabRecord = Utils.castView(view, R.id.fab_record, "field 'fabRecord'", ImageView.class);
    fabRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.create();
      }
    });
    // btn_cancel has no field on the target; only its click listener is set, which onViewClicked
    // handles by finishing the activity.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineDetailActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.llTopInfo = null;
    target.tvCompanyName = null;
    target.tvVarietyName = null;
    target.tvCategoryName = null;
    target.tvSowingDate = null;
    target.tvArea = null;
    target.tvLevelName = null;
    target.llLevel = null;
    target.tvSearchDate = null;
    target.llDate = null;
    target.tvCurrentDate = null;
    target.tvCurrentState = null;
    target.tvCurrentTem = null;
    target.tvCurrentWeather = null;
    target.llInfo = null;
    target.llExpand = null;
    target.btnExpand = null;
    target.ivExpandArrow = null;
    target.llVegPicVideo = null;
    target.fabRecord = null;

    // Removing each listener drops the anonymous listener and its reference to the activity from
    // views that may outlive it.
    llLevelView.setOnClickListener(null);
    llLevelView = null;
    llDateView.setOnClickListener(null);
    llDateView = null;
    llExpandView.setOnClickListener(null);
    llExpandView = null;
    fabRecordView.setOnClickListener(null);
    fabRecordView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
