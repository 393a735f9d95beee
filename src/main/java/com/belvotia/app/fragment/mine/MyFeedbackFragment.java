/*
 * Lists the items the user has commented on, as topics, videos, goods or doctor articles chosen by
 * the menuId argument, and opens a detail screen when a row is tapped. getInstance puts menuId
 * into the arguments, and initView reads it to build the matching layout, decoration and adapter
 * over one of four lists. requestData fetches the current page from the API's comment list.
 * loadData turns the untyped page into beans and replaces the list or appends to it. Unlike
 * MyCollectionFragment it registers no long-press handler, so the list is read-only. initView has
 * to run before the other methods because they all branch on the menuId it stores.
 */
package com.belvotia.app.fragment.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.activity.doctor.DoctorArticleDetailActivity;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.activity.goods.GoodsListActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.activity.video.VideoDetailActivity;
import com.belvotia.app.adapter.TopicsItemAdapter;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.doctor.OnlineDoctorArticleAdapter;
import com.belvotia.app.adapter.goods.GoodsListAdapter;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;
import com.belvotia.app.model.goods.GoodsListBean;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MyFeedbackFragment extends BaseListFragment<Object> implements CommonItemClickListener, GoodsListAdapter.ItemClickListener {

    /**
     * Set only in initView from the arguments; "1", "80", "1001" and "2" select the topic, video,
     * goods and doctor article list respectively.
     */
    private String menuId;
    private List<TopicsItemBean> topicList = new ArrayList<>();
    private List<VideoListBean> videoList = new ArrayList<>();
    private List<GoodsListBean> goodsList = new ArrayList<>();
    private List<OnlineDoctorArticle> onlineDoctorList = new ArrayList<>();
    /**
     * Holds the one adapter built in initView, whose backing list loadData changes in place before
     * calling notifyDataSetChanged.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Keeping menuId in the arguments bundle lets the value survive fragment recreation, and
     * initView reads it from there.
     */
    public static MyFeedbackFragment getInstance(String menuId) {
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        MyFeedbackFragment fragment = new MyFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        menuId = getArguments().getString("menuId");
        if ("1".equals(menuId)) {
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            // A fresh list is handed to the adapter here; afterwards it is only cleared and
            // refilled, never reassigned, so the adapter keeps seeing its contents.
            topicList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new TopicsItemAdapter(topicList);
        } else if ("80".equals(menuId)) {
            videoList = new ArrayList<>();
            // The video grid has two columns, 5dp of horizontal padding and 5dp spacing between
            // cells.
            recyclerView.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            adapter = new VideoListAdapter(videoList);
        } else if ("1001".equals(menuId)) {
            goodsList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            adapter = new GoodsListAdapter(goodsList);
            ((GoodsListAdapter)adapter).setListener(this);
        } else if ("2".equals(menuId)) {
            onlineDoctorList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new OnlineDoctorArticleAdapter(onlineDoctorList);
        }

        ((CommonAdapter) adapter).setOnItemClickListener(this);
        // The setOnItemClickListener call above relies on the CommonAdapter cast, which every
        // branch's adapter has to pass.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback callback) {
        // indexPage selects the page to fetch and is also the value loadData compares with 1.
        getApi().getMyCommentList(getDBHelper().getToken(), menuId, indexPage, callback);
    }

    @Override
    public void loadData(List<Object> list) {
        // Elements arrive as plain Objects, so a JSON round trip through Gson rebuilds them as the
        // bean class that matches menuId, such as TopicsItemBean for "1".
        Gson gson = new Gson();
        String json = gson.toJson(list);
        switch (menuId) {
            case "1":
                List<TopicsItemBean> topicsList = gson.fromJson(json, new TypeToken<List<TopicsItemBean>>() {
                }.getType());
                // The first page clears the list before adding; for example, a refresh after three
                // pages of 10 drops back to 10 rows, while each further page adds to the end.
                if (indexPage == 1) {
                    topicList.clear();
                    topicList.addAll(topicsList);
                    adapter.notifyDataSetChanged();
                } else {
                    topicList.addAll(topicsList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "80":
                List<VideoListBean> videoListList = gson.fromJson(json, new TypeToken<List<VideoListBean>>() {
                }.getType());
                if (indexPage == 1) {
                    videoList.clear();
                    videoList.addAll(videoListList);
                    adapter.notifyDataSetChanged();
                } else {
                    videoList.addAll(videoListList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "1001":
                List<GoodsListBean> goodsListList = gson.fromJson(json, new TypeToken<List<GoodsListBean>>(){}.getType());
                if (indexPage == 1) {
                    goodsList.clear();
                    goodsList.addAll(goodsListList);
                    adapter.notifyDataSetChanged();
                } else {
                    goodsList.addAll(goodsListList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "2":
                List<OnlineDoctorArticle> doctorList = gson.fromJson(json, new TypeToken<List<OnlineDoctorArticle>>(){}.getType());
                if (indexPage == 1) {
                    onlineDoctorList.clear();
                    onlineDoctorList.addAll(doctorList);
                    adapter.notifyDataSetChanged();
                } else {
                    onlineDoctorList.addAll(doctorList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // A tap on a topic, video or doctor article row opens its detail screen; goods rows are
        // absent here because their taps arrive through onItemClick(GoodsListBean).
        if ("1".equals(menuId)) {
            TopicsItemBean itemBean = topicList.get(position);
            TopicDetailActivity.startTopicDetail(mActivity, itemBean.getTopicId() + "");
        } else if ("80".equals(menuId)) {
            VideoListBean itemBean = videoList.get(position);
            VideoDetailActivity.startVideoDetail(mActivity, itemBean.getVideoId());
        } else if ("2".equals(menuId)) {
            OnlineDoctorArticle itemBean = onlineDoctorList.get(position);
            DoctorArticleDetailActivity.startDoctorArticleDetail(mActivity, itemBean.getId() + "");
        }
    }

    @Override
    public void onItemClick(GoodsListBean goodsListBean) {
        // Starts the goods detail screen with the row's id and product_id.
        GoodsDetailActivity.startGoodsDetail(mActivity, goodsListBean.id, goodsListBean.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean goodsListBean) {
        // Rows with vendorId 0 open the store list under a fixed title with id 0, and all other
        // rows pass their own vendorName and vendorId.
        if (goodsListBean.vendorId == 0) {
            GoodsListActivity.startStoreList(mActivity, "示例商城",0);
        } else {
            GoodsListActivity.startStoreList(mActivity, goodsListBean.vendorName, goodsListBean.vendorId);
        }
    }
}
