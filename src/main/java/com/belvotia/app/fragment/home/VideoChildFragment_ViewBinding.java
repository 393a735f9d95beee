/*
 * Connects VideoChildFragment's annotated view fields and its two header click handlers to views
 * in the fragment's inflated layout, and disconnects them again. The constructor looks up every id
 * in the source view with required lookups, which fail when an id is missing or has the wrong
 * type. unbind nulls each field, removes both click listeners and drops the target, so a second
 * call throws IllegalStateException.
 */
package com.belvotia.app.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvotia.app.R;
import com.pribevia.statelayout.StateLayout;
import com.youth.banner.Banner;

public class VideoChildFragment_ViewBinding implements Unbinder {
    private VideoChildFragment target;

    /**
     * Kept so unbind can detach the click listeners, which are not stored on the fragment.
     */
    private View llHotRecommendListView;
    private View llNewVideoListView;

    @UiThread
    public VideoChildFragment_ViewBinding(VideoChildFragment target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvHotRecommendMore = Utils.findRequiredViewAsType(source, R.id.tv_hot_recommend_more, "field 'tvHotRecommendMore'", TextView.class);
        // One lookup serves both the llHotRecommendList field and the onViewClicked handler, so
        // the click target is always the bound view.
        View view = Utils.findRequiredView(source, R.id.ll_hot_recommend_list, "field 'llHotRecommendList' and method 'onViewClicked'");
        target.llHotRecommendList = Utils.castView(view, R.id.ll_hot_recommend_list, "field 'llHotRecommendList'", LinearLayout.class);
        llHotRecommendListView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so a double tap launches
        // HotVideoActivity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.hotRecommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.hot_recommend_recycler_view, "field 'hotRecommendRecyclerView'", RecyclerView.class);
        target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
        target.newVideoRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_video_recycler_view, "field 'newVideoRecyclerView'", RecyclerView.class);
        // The local view variable is reused for the second clickable header, bound to
        // onNewVideoClicked.
        view = Utils.findRequiredView(source, R.id.ll_new_video_list, "field 'llNewVideoList' and method 'onNewVideoClicked'");
        target.llNewVideoList = Utils.castView(view, R.id.ll_new_video_list, "field 'llNewVideoList'", LinearLayout.class);
        llNewVideoListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewVideoClicked();
            }
        });
        target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
        target.tvRecommendNoDate = Utils.findRequiredViewAsType(source, R.id.tv_recommend_no_date, "field 'tvRecommendNoDate'", TextView.class);
        // tvNewVideoMore is bound as a field only; no click handler is attached to it.
        target.tvNewVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_new_video_more, "field 'tvNewVideoMore'", TextView.class);
        target.tvNewNoDate = Utils.findRequiredViewAsType(source, R.id.tv_new_no_date, "field 'tvNewNoDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoChildFragment target = this.target;
        // target doubles as the "still bound" flag; null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later call hits the guard above.
        this.target = null;

        target.banner = null;
        target.tvHotRecommendMore = null;
        target.llHotRecommendList = null;
        target.hotRecommendRecyclerView = null;
        target.banner1 = null;
        target.newVideoRecyclerView = null;
        target.llNewVideoList = null;
        target.stateLayout = null;
        target.tvRecommendNoDate = null;
        target.tvNewVideoMore = null;
        target.tvNewNoDate = null;

        // The anonymous listeners capture target, so removing them keeps the views from
        // referencing the fragment after unbinding.
        llHotRecommendListView.setOnClickListener(null);
        llHotRecommendListView = null;
        llNewVideoListView.setOnClickListener(null);
        llNewVideoListView = null;
    }
}
