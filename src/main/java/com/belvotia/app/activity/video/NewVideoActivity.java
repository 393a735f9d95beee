/*
 * Shows the newest videos of one menu in a two-column grid with 5dp spacing. Paging and refresh
 * are driven by BaseListActivity through requestData and loadData, and tapping a tile opens the
 * video's detail screen.
 */
package com.belvotia.app.activity.video;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.base.BaseListActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.VideoListBean;
import com.pribevia.refreshlayout.util.DensityUtil;

import java.util.List;

public class NewVideoActivity extends BaseListActivity<VideoListBean> implements CommonItemClickListener {
    private VideoListAdapter adapter;
    private long menuId;

    @Override
    public void initView() {
        // Without a "menuId" extra this defaults to 0, which is sent to the server as the string
        // "0".
        menuId = getIntent().getLongExtra("menuId", 0);
        setDefaultBar("最新视频");
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
        recyclerView.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The adapter wraps the base class's shared item list, so loadData only needs to notify it
        // and can ignore its argument.
        adapter = new VideoListAdapter(getItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        // indexPage is kept by the base list activity, which advances or resets it for load-more
        // and refresh.
        getApi().getNewVideoList(getDBHelper().getToken(), menuId + "", "", indexPage, pageCallback);
    }

    @Override
    public void loadData(List<VideoListBean> list) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        VideoListBean data = adapter.getItem(position);
        VideoDetailActivity.startVideoDetail(this, data.getVideoId());
    }
}
