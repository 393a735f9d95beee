/*
 * Binds the shop fragment's view fields to the views found by ID under a root view, and attaches
 * click listeners to ten of them: nine forward the clicked view to the fragment's shared
 * onViewClicked(View) handler, and the cart button calls shopCart(). The constructor does all
 * lookups and wiring in one pass, and unbind() undoes it. A private holder field keeps each
 * clickable view so that unbind() can still detach its listener after the fragment's own fields
 * are cleared. Each binding object is meant to be unbound once; a second unbind() throws.
 */
package com.belvotia.app.fragment.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.belvotia.app.widget.AutoFitGridLayout;
import com.pribevia.statelayout.StateLayout;
import com.youth.banner.Banner;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind() sets it to null, and that null marks the bindings as
   * already cleared.
   */
  private ShopFragment target;

  /**
   * Kept apart from the fragment's tvSearchKey field because unbind() nulls the fragment field
   * first and still needs this view to remove its listener; the other nine View fields below do
   * the same job.
   */
  private View tvSearchKeyView;

  private View llHotView;

  private View btnShopView;

  private View btnSeedView;

  private View btnAgriculturalResourcesView;

  private View btnMagazineView;

  private View btnBookView;

  private View btnCourseView;

  private View btnMyOrderView;

  private View btnShopCartView;

  /**
   * Runs on the UI thread with source as the root of the fragment's inflated layout; every ID
   * below must exist under it.
   */
  @UiThread
  public ShopFragment_ViewBinding(final ShopFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up and casts in one step; the quoted description is used in the
    // exception message when the view is missing or has the wrong type.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    // Scratch variable reused for each clickable view, because those views need the lookup, the
    // cast and the listener registration as separate steps.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey' and method 'onViewClicked'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    tvSearchKeyView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a quick double tap on any bound view reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine non-cart listeners call the same handler, passing the clicked view so the
        // fragment can tell which one fired.
        target.onViewClicked(p0);
      }
    });
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.ll_hot, "field 'llHot' and method 'onViewClicked'");
    target.llHot = Utils.castView(view, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    llHotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_shop, "field 'btnShop' and method 'onViewClicked'");
    target.btnShop = Utils.castView(view, R.id.btn_shop, "field 'btnShop'", LinearLayout.class);
    btnShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_seed, "field 'btnSeed' and method 'onViewClicked'");
    target.btnSeed = Utils.castView(view, R.id.btn_seed, "field 'btnSeed'", LinearLayout.class);
    btnSeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agricultural_resources, "field 'btnAgriculturalResources' and method 'onViewClicked'");
    target.btnAgriculturalResources = Utils.castView(view, R.id.btn_agricultural_resources, "field 'btnAgriculturalResources'", LinearLayout.class);
    btnAgriculturalResourcesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_magazine, "field 'btnMagazine' and method 'onViewClicked'");
    target.btnMagazine = Utils.castView(view, R.id.btn_magazine, "field 'btnMagazine'", LinearLayout.class);
    btnMagazineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_book, "field 'btnBook' and method 'onViewClicked'");
    target.btnBook = Utils.castView(view, R.id.btn_book, "field 'btnBook'", LinearLayout.class);
    btnBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_course, "field 'btnCourse' and method 'onViewClicked'");
    target.btnCourse = Utils.castView(view, R.id.btn_course, "field 'btnCourse'", LinearLayout.class);
    btnCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_my_order, "field 'btnMyOrder' and method 'onViewClicked'");
    target.btnMyOrder = Utils.castView(view, R.id.btn_my_order, "field 'btnMyOrder'", LinearLayout.class);
    btnMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field binding with no listener; the field name girdView must match the fragment's
    // declaration exactly.
    target.girdView = Utils.findRequiredViewAsType(source, R.id.gird_view, "field 'girdView'", AutoFitGridLayout.class);
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycler_view, "field 'shopRecyclerView'", RecyclerView.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.goodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.goods_recycler_view, "field 'goodsRecyclerView'", RecyclerView.class);
    target.hotGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_goods_recycler_view, "field 'hotGoodsRecyclerView'", RecyclerView.class);
    // Unlike the nine other clickable views, the cart button's listener calls shopCart() with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.btn_shop_cart, "field 'btnShopCart' and method 'shopCart'");
    target.btnShopCart = Utils.castView(view, R.id.btn_shop_cart, "field 'btnShopCart'", ImageView.class);
    btnShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopCart();
      }
    });
    target.llRecommendShopList = Utils.findRequiredViewAsType(source, R.id.ll_recommend_shop_list, "field 'llRecommendShopList'", LinearLayout.class);
    target.llRecommendGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_recommend_goods_list, "field 'llRecommendGoodsList'", LinearLayout.class);
    target.llHotGoodsList = Utils.findRequiredViewAsType(source, R.id.ll_hot_goods_list, "field 'llHotGoodsList'", LinearLayout.class);
    target.ll_group_buy_goods_list = Utils.findRequiredViewAsType(source, R.id.ll_group_buy_goods_list, "field 'll_group_buy_goods_list'", LinearLayout.class);
    target.hot_group_buy_recycler_view = Utils.findRequiredViewAsType(source, R.id.hot_group_buy_recycler_view, "field 'hot_group_buy_recycler_view'", RecyclerView.class);
    // The cart count label is bound last and gets no listener, so it has no holder field to clear
    // in unbind().
    target.tvShopCartNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_cart_num, "field 'tvShopCartNum'", TextView.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind() to call this version, or the fields
   * and listeners below stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second call finds target already null and fails here instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeat call hits the check above.
    this.target = null;

    // Nulling every bound field keeps the fragment from holding references to views after its view
    // hierarchy is gone.
    target.stateLayout = null;
    target.tvSearchKey = null;
    target.rlActionBar = null;
    target.banner = null;
    target.llHot = null;
    target.btnShop = null;
    target.btnSeed = null;
    target.btnAgriculturalResources = null;
    target.btnMagazine = null;
    target.btnBook = null;
    target.btnCourse = null;
    target.btnMyOrder = null;
    target.girdView = null;
    target.shopRecyclerView = null;
    target.banner1 = null;
    target.goodsRecyclerView = null;
    target.hotGoodsRecyclerView = null;
    target.btnShopCart = null;
    target.llRecommendShopList = null;
    target.llRecommendGoodsList = null;
    target.llHotGoodsList = null;
    target.ll_group_buy_goods_list = null;
    target.hot_group_buy_recycler_view = null;
    target.tvShopCartNum = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable; the holder is nulled afterwards.
    tvSearchKeyView.setOnClickListener(null);
    tvSearchKeyView = null;
    llHotView.setOnClickListener(null);
    llHotView = null;
    btnShopView.setOnClickListener(null);
    btnShopView = null;
    btnSeedView.setOnClickListener(null);
    btnSeedView = null;
    btnAgriculturalResourcesView.setOnClickListener(null);
    btnAgriculturalResourcesView = null;
    btnMagazineView.setOnClickListener(null);
    btnMagazineView = null;
    btnBookView.setOnClickListener(null);
    btnBookView = null;
    btnCourseView.setOnClickListener(null);
    btnCourseView = null;
    btnMyOrderView.setOnClickListener(null);
    btnMyOrderView = null;
    btnShopCartView.setOnClickListener(null);
    btnShopCartView = null;
  }
}
