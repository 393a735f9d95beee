/*
 * Attaches a fragment to the views inside one inflated root view, and later detaches it. The
 * constructor looks up each required view by id, casts it to the fragment field's type and stores
 * it in that field. Nine of those views also get a debounced click listener, and every listener
 * sends the clicked view to the fragment's single `onViewClicked` handler. The binding keeps its
 * own reference to each clickable view so that `unbind` can remove the listeners and null every
 * field. The constructor runs once on the UI thread. `unbind` may then be called once, and a
 * second call throws.
 */
package com.belvotia.app.fragment.home;

import android.view.View;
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
import com.belvotia.app.widget.TextBannerView;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until `unbind`. `unbind` treats null as the sign that
   * the bindings are already cleared.
   */
  private HomeFragment target;

  /**
   * This and the eight fields below exist only so `unbind` can remove click listeners. Each one
   * holds the same object as the matching fragment field where there is one, so `searchKeyView` is
   * the same object as `target.tvSearchKey`.
   */
  private View searchKeyView;

  private View readBookView;

  private View onlineDoctorView;

  private View supportInfoView;

  private View submitArticleView;

  private View hotTopicsListView;

  private View homeNewVideoListView;

  private View fabView;

  private View hotTopicsButtonView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
    View view;
    // Finding the view and casting it are separate steps, because the same untyped view is needed
    // three times: for the typed field, for the saved listener reference and for
    // `setOnClickListener`.
    view = Utils.findRequiredView(source, R.id.tv_search_key, "field 'tvSearchKey' and method 'onViewClicked'");
    target.tvSearchKey = Utils.castView(view, R.id.tv_search_key, "field 'tvSearchKey'", TextView.class);
    searchKeyView = view;
    // Each anonymous listener captures `target` and forwards the clicked view to the shared
    // `onViewClicked`. That handler must therefore tell the nine sources apart from the view it
    // receives, for example by its id. Because the listener is debounced, a click that arrives
    // before an earlier debounced click has been re-enabled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rl_action_bar, "field 'rlActionBar'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.llHotTopics = Utils.findRequiredViewAsType(source, R.id.ll_hot_topics, "field 'llHotTopics'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_read_book, "field 'btnReadBook' and method 'onViewClicked'");
    target.btnReadBook = Utils.castView(view, R.id.btn_read_book, "field 'btnReadBook'", LinearLayout.class);
    readBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_online_doctor, "field 'btnOnlineDoctor' and method 'onViewClicked'");
    target.btnOnlineDoctor = Utils.castView(view, R.id.btn_online_doctor, "field 'btnOnlineDoctor'", LinearLayout.class);
    onlineDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_support_info, "field 'btnSupportInfo' and method 'onViewClicked'");
    target.btnSupportInfo = Utils.castView(view, R.id.btn_support_info, "field 'btnSupportInfo'", LinearLayout.class);
    supportInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit_article, "field 'btnSubmitArticle' and method 'onViewClicked'");
    target.btnSubmitArticle = Utils.castView(view, R.id.btn_submit_article, "field 'btnSubmitArticle'", LinearLayout.class);
    submitArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here down to `banner2` have no click handling, so each one only needs a
    // lookup and a cast into its field.
    target.girdView = Utils.findRequiredViewAsType(source, R.id.gird_view, "field 'girdView'", AutoFitGridLayout.class);
    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.tv_notification, "field 'tvNotification'", TextBannerView.class);
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.llNewGoods = Utils.findRequiredViewAsType(source, R.id.ll_new_goods, "field 'llNewGoods'", LinearLayout.class);
    target.newGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_goods_recycler_view, "field 'newGoodsRecyclerView'", RecyclerView.class);
    target.discountGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.discount_goods_recycler_view, "field 'discountGoodsRecyclerView'", RecyclerView.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.tvTopicsMore = Utils.findRequiredViewAsType(source, R.id.tv_topics_more, "field 'tvTopicsMore'", TextView.class);
    target.llHotTopicsAllList = Utils.findRequiredViewAsType(source, R.id.ll_hot_topics_all_list, "field 'llHotTopicsAllList'", LinearLayout.class);
    // This container is clickable and gets a listener, while its sibling `llHotTopicsAllList`
    // above does not.
    view = Utils.findRequiredView(source, R.id.ll_hot_topics_list, "field 'llHotTopicsList' and method 'onViewClicked'");
    target.llHotTopicsList = Utils.castView(view, R.id.ll_hot_topics_list, "field 'llHotTopicsList'", LinearLayout.class);
    hotTopicsListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hotTopicsRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_topics_recycler_view, "field 'hotTopicsRecyclerView'", RecyclerView.class);
    target.tvVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tvVideoMore'", TextView.class);
    target.newVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_video_recycler_view, "field 'newVideoRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_home_new_video_list, "field 'llHomeNewVideoList' and method 'onViewClicked'");
    target.llHomeNewVideoList = Utils.castView(view, R.id.ll_home_new_video_list, "field 'llHomeNewVideoList'", LinearLayout.class);
    homeNewVideoListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `btn_hot_topics` is bound only for its click, and no fragment field receives it. For that
    // reason it has no line in the field-clearing block of `unbind`, although its listener is
    // still removed there.
    view = Utils.findRequiredView(source, R.id.btn_hot_topics, "method 'onViewClicked'");
    hotTopicsButtonView = view;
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
    // The target is copied to a local variable and `this.target` is cleared before any other work.
    // If a later step failed, the instance would still count as unbound, and any repeated call
    // would throw instead of running again.
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that reads any of these fields gets null. Such code
    // must not run between `unbind` and the next binding.
    target.stateLayout = null;
    target.refreshLayout = null;
    target.tvAppName = null;
    target.tvSearchKey = null;
    target.rlActionBar = null;
    target.banner = null;
    target.llHotTopics = null;
    target.btnReadBook = null;
    target.btnOnlineDoctor = null;
    target.btnSupportInfo = null;
    target.btnSubmitArticle = null;
    target.girdView = null;
    target.tvNotification = null;
    target.banner1 = null;
    target.llNewGoods = null;
    target.newGoodsRecyclerView = null;
    target.discountGoodsRecyclerView = null;
    target.banner2 = null;
    target.tvTopicsMore = null;
    target.llHotTopicsAllList = null;
    target.llHotTopicsList = null;
    target.hotTopicsRecyclerView = null;
    target.tvVideoMore = null;
    target.newVideoRecyclerView = null;
    target.llHomeNewVideoList = null;
    target.fab = null;

    // Each listener holds `target` through its enclosing constructor's captured parameter. Setting
    // the listener to null breaks that path from a retained view back to the fragment. These
    // `setOnClickListener` calls rely on the constructor having completed, since every saved view
    // field is non-null only then.
    searchKeyView.setOnClickListener(null);
    searchKeyView = null;
    readBookView.setOnClickListener(null);
    readBookView = null;
    onlineDoctorView.setOnClickListener(null);
    onlineDoctorView = null;
    supportInfoView.setOnClickListener(null);
    supportInfoView = null;
    submitArticleView.setOnClickListener(null);
    submitArticleView = null;
    hotTopicsListView.setOnClickListener(null);
    hotTopicsListView = null;
    homeNewVideoListView.setOnClickListener(null);
    homeNewVideoListView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    // This is the last of the nine listener references. Nulling the saved field leaves the binding
    // holding no views at all.
    hotTopicsButtonView.setOnClickListener(null);
    hotTopicsButtonView = null;
  }
}
