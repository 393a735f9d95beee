/*
 * Searches videos and shows the results in a two-column grid with 5dp spacing. BaseSearchActivity
 * drives the flow: it asks getSearchTagList for the suggested keywords, calls searchListByKey with
 * the entered text and the current page, then calls loadData to refresh the grid. Tapping a result
 * opens the video's detail screen.
 */
package com.belvotia.app.activity.video;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.VideoListBean;
import com.pribevia.refreshlayout.util.DensityUtil;

public class SearchVideoActivity extends BaseSearchActivity<VideoListBean> implements CommonItemClickListener {
    private VideoListAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        // The same "80" menu id is used here and in getSearchTagList, so both values must change
        // together.
        searchFragment.setMenuId("80");
        getRecyclerView().setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
        getRecyclerView().addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
        getRecyclerView().setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter wraps the base class's result list, so loadData only needs to notify it.
        adapter = new VideoListAdapter(getItem());
        adapter.setOnItemClickListener(this);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        // The suggested keywords are always requested from page 1, with no paging.
        getApi().getCommonSearchKey(getDBHelper().getToken(), "80", 1, searchCallBack);
    }

    @Override
    public void searchListByKey(String text, PageCallback pageCallback) {
        // The page index comes from the base search activity, so load-more continues the same
        // query text.
        getApi().searchVideoList(getDBHelper().getToken(), text, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        VideoListBean data = adapter.getItem(position);
        VideoDetailActivity.startVideoDetail(this, data.getVideoId());
    }
}
