/*
 * Shows one video menu's page: two image banners plus a "hot" and a "new" two-column video grid,
 * all filled from a single getVideoList request keyed by menuId. getInstance stores menuId in the
 * arguments, and initFragment reads it back before calling initData. initData switches the
 * StateLayout to loading, then to content or error, and fills the views only while the fragment is
 * still added. Views are bound in onCreateView and released in onDestroyView. The StateLayout
 * refresh button re-runs initData, and the two list headers open full-list activities for the same
 * menuId.
 */
package com.belvotia.app.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvotia.app.R;
import com.belvotia.app.activity.video.HotVideoActivity;
import com.belvotia.app.activity.video.NewVideoActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.ItemGridLayoutManager;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.base.BaseMainFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.helper.GlideImageLoader;
import com.belvotia.app.model.MainVideoData;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.utils.CommonUtil;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.pribevia.statelayout.StateLayout;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Implements OnViewRefreshListener so the StateLayout error view's refresh action lands in
 * refreshClick.
 */
public class VideoChildFragment extends BaseMainFragment implements StateLayout.OnViewRefreshListener {

    /**
     * Holds the binding made in onCreateView so onDestroyView can clear the view fields and click
     * listeners again.
     */
    Unbinder unbinder;

    @BindView(R.id.banner)
    Banner      banner;
    @BindView(R.id.tv_hot_recommend_more)
    TextView    tvHotRecommendMore;
    @BindView(R.id.ll_hot_recommend_list)
    LinearLayout llHotRecommendList;
    @BindView(R.id.hot_recommend_recycler_view)
    RecyclerView hotRecommendRecyclerView;
    @BindView(R.id.banner1)
    Banner      banner1;
    @BindView(R.id.new_video_recycler_view)
    RecyclerView newVideoRecyclerView;
    @BindView(R.id.ll_new_video_list)
    LinearLayout llNewVideoList;
    @BindView(R.id.state_layout)
    StateLayout  stateLayout;
    @BindView(R.id.tv_recommend_no_date)
    TextView     tvRecommendNoDate;
    @BindView(R.id.tv_new_video_more)
    TextView     tvNewVideoMore;
    @BindView(R.id.tv_new_no_date)
    TextView     tvNewNoDate;

    /**
     * Read from the arguments in initFragment, sent as a String to getVideoList, and passed as a
     * long extra to HotVideoActivity and NewVideoActivity.
     */
    private long menuId;

    /**
     * The "menuId" key must match the one read in initFragment; arguments are kept by the
     * framework when it recreates the fragment, which a constructor parameter would not be.
     */
    public static VideoChildFragment getInstance(long menuId) {
        VideoChildFragment f = new VideoChildFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("menuId", menuId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Tapping the hot-list header opens the full hot list for this page's menuId with the
     * right-to-left transition.
     */
    @OnClick(R.id.ll_hot_recommend_list)
    public void onViewClicked() {
        Intent intent = new Intent(mActivity, HotVideoActivity.class);
        intent.putExtra("menuId", menuId);
        mActivity.launchByRightToLeftAnim(intent);
    }

    /**
     * Same as onViewClicked, but for the new-video header and NewVideoActivity.
     */
    @OnClick(R.id.ll_new_video_list)
    public void onNewVideoClicked() {
        Intent intent = new Intent(mActivity, NewVideoActivity.class);
        intent.putExtra("menuId", menuId);
        mActivity.launchByRightToLeftAnim(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_child_video;
    }

    @Override
    public void initFragment() {
        stateLayout.setRefreshListener(this);
        banner.setImageLoader(new GlideImageLoader());       //设置图片加载器
        banner1.setImageLoader(new GlideImageLoader());       //设置图片加载器
        // Adds 5 dp of spacing in both directions between grid cells; it is added once here, so
        // reloads do not stack decorations.
        hotRecommendRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
        newVideoRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
        // Must be read before initData, which sends it in the request; a fragment created without
        // getInstance has no arguments here.
        menuId = getArguments().getLong("menuId");
        initData();
    }

    private void initData() {
        // The loading view stays until the callback switches to the content or error view.
        stateLayout.showLoadingView();
        getApi().getVideoList(getDBHelper().getToken(), String.valueOf(menuId), new BaseCallback<MainVideoData>() {
            @Override
            public void onSuccess(MainVideoData data) {
                super.onSuccess(data);
                // The response can arrive after the fragment was detached and its views unbound,
                // so every view update is skipped unless the fragment is still added.
                if (isAdded()) {
                    stateLayout.showContentView();
                    // The field named banner shows getBannerImgList, and its taps go to
                    // getBanner1(); the field banner1 shows getBanner2ImgList, with taps going to
                    // getBanner2().
                    List<String> banner1List = data.getBanner().getBannerImgList();
                    // A null or empty image list hides that banner entirely rather than showing an
                    // empty slider.
                    if (banner1List != null && banner1List.size() > 0) {
                        //设置图片集合
                        banner.setVisibility(View.VISIBLE);
                        banner.setImages(banner1List);
                        // The tapped position is passed with the whole getBanner1() data to
                        // CommonUtil.launchByBanner, so position indexes the same order as the
                        // image list.
                        banner.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.getBanner().getBanner1(), position));
                        banner.start();
                    } else {
                        banner.setVisibility(View.GONE);
                    }

                    List<String> banner2List = data.getBanner().getBanner2ImgList();
                    if (banner2List != null && banner2List.size() > 0) {
                        //设置图片集合
                        banner1.setVisibility(View.VISIBLE);
                        banner1.setImages(banner2List);
                        banner1.setOnBannerListener(position -> CommonUtil.launchByBanner(mActivity, data.getBanner().getBanner2(), position));
                        banner1.start();
                    } else {
                        banner1.setVisibility(View.GONE);
                    }

                    // A new adapter and layout manager are built on every successful load, so a
                    // retry replaces the previous grid contents instead of appending.
                    List<VideoListBean> hotList = data.getList().getHotData();
                    if (hotList != null && hotList.size() > 0) {
                        // The "no data" label and the grid are toggled as a pair; exactly one of
                        // them is visible after each load.
                        tvRecommendNoDate.setVisibility(View.GONE);
                        hotRecommendRecyclerView.setVisibility(View.VISIBLE);
                        VideoListAdapter hotVideoAdapter = new VideoListAdapter(hotList);
                        hotVideoAdapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                // Looks the item up in the adapter this listener belongs to, then
                                // opens the detail screen by that item's video id.
                                VideoListBean item = hotVideoAdapter.getItem(position);
                                VideoDetailActivity.startVideoDetail(mActivity, item.getVideoId());
                            }
                        });
                        // Two columns, with 5 dp passed to ItemGridLayoutManager, matching the
                        // spacing decoration added in initFragment.
                        hotRecommendRecyclerView.setLayoutManager(new ItemGridLayoutManager(mActivity, 2, hotVideoAdapter, hotRecommendRecyclerView, DensityUtil.dp2px(5)));
                        hotRecommendRecyclerView.setAdapter(hotVideoAdapter);
                    } else {
                        hotRecommendRecyclerView.setVisibility(View.GONE);
                        tvRecommendNoDate.setVisibility(View.VISIBLE);
                    }

                    // Same handling as the hot list: either a fresh two-column grid or the
                    // tvNewNoDate label.
                    List<VideoListBean> newList = data.getList().getNewData();
                    if (newList != null && newList.size() > 0) {
                        newVideoRecyclerView.setVisibility(View.VISIBLE);
                        tvNewNoDate.setVisibility(View.GONE);
                        VideoListAdapter newVideoAdapter = new VideoListAdapter(newList);
                        newVideoAdapter.setOnItemClickListener(new CommonItemClickListener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                VideoListBean item = newVideoAdapter.getItem(position);
                                VideoDetailActivity.startVideoDetail(mActivity, item.getVideoId());
                            }
                        });
                        newVideoRecyclerView.setLayoutManager(new ItemGridLayoutManager(mActivity, 2, newVideoAdapter, newVideoRecyclerView, DensityUtil.dp2px(5)));
                        newVideoRecyclerView.setAdapter(newVideoAdapter);
                    } else {
                        newVideoRecyclerView.setVisibility(View.GONE);
                        tvNewNoDate.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isAdded()) {
                    // Shows the server or callback message on the error view; its refresh action
                    // calls refreshClick, which retries.
                    stateLayout.showErrorView(msg);
                }
            }
        });
    }

    @Override
    public void fragmentShow() {

    }

    @Override
    public void fragmentHide() {

    }

    @Override
    public void refreshClick() {
        // Retries the whole request, showing the loading view again before the result.
        initData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has created the view, so the annotated fields are set before
        // initFragment touches them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second call would throw, because the binding object
        // rejects a repeated unbind.
        unbinder.unbind();
    }
}
