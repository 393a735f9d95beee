/*
 * Shows one kind of collected item (topics, videos, goods or doctor articles) in a paged list
 * chosen by the menuId argument, and lets the user open or uncollect an entry. getInstance stores
 * menuId in the arguments. initView reads it back to pick the layout manager, decoration and
 * adapter. requestData asks the API for the current page of collections, and loadData converts the
 * returned untyped list into the bean list the adapter was built on. A tap opens a detail screen,
 * while a long press asks for confirmation, deletes the collection on the server and removes the
 * row locally. Every later method branches on the menuId set in initView, so initView has to run
 * first.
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
import com.belvotia.app.adapter.base.CommonItemLongClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.doctor.OnlineDoctorArticleAdapter;
import com.belvotia.app.adapter.goods.GoodsListAdapter;
import com.belvotia.app.adapter.video.VideoListAdapter;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.TopicsItemBean;
import com.belvotia.app.model.VideoListBean;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;
import com.belvotia.app.model.goods.GoodsListBean;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.refreshlayout.util.DensityUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.DialogClickListener;
import me.drakeet.materialdialog.MaterialDialog;

public class MyCollectionFragment extends BaseListFragment<Object> implements CommonItemClickListener, CommonItemLongClickListener, GoodsListAdapter.ItemClickListener {

    /**
     * Read once in initView; one of "1", "80", "1001" or "2" selects which of the four lists below
     * and which adapter are live.
     */
    private String menuId;
    private List<TopicsItemBean> topicList = new ArrayList<>();
    private List<VideoListBean> videoList = new ArrayList<>();
    private List<GoodsListBean> goodsList = new ArrayList<>();
    private List<OnlineDoctorArticle> onlineDoctorList = new ArrayList<>();
    /**
     * Built in initView over exactly one of the lists above; loadData and the delete callback
     * change that same list object in place and then notify this adapter.
     */
    private RecyclerView.Adapter adapter;

    /**
     * The menuId goes into the arguments bundle rather than a field, so it is still there when the
     * fragment is recreated; initView reads it back.
     */
    public static MyCollectionFragment getInstance(String menuId) {
        Bundle args = new Bundle();
        args.putString("menuId", menuId);
        MyCollectionFragment fragment = new MyCollectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        menuId = getArguments().getString("menuId");
        if ("1".equals(menuId)) {
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            // The adapter keeps a reference to this new list, so later code must only clear, add
            // or remove on it and never reassign the field, or the adapter would keep showing the
            // old list.
            topicList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new TopicsItemAdapter(topicList);
        } else if ("80".equals(menuId)) {
            videoList = new ArrayList<>();
            // Videos use a two-column grid, with 5dp of side padding on the RecyclerView plus a
            // 5dp spacing decoration between cells.
            recyclerView.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            adapter = new VideoListAdapter(videoList);
        } else if ("1001".equals(menuId)) {
            goodsList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            // Goods taps are routed through this adapter-specific listener, which calls
            // onItemClick(GoodsListBean) and onStoreClick below.
            adapter = new GoodsListAdapter(goodsList);
            ((GoodsListAdapter)adapter).setListener(this);
        } else if ("2".equals(menuId)) {
            onlineDoctorList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new OnlineDoctorArticleAdapter(onlineDoctorList);
        }

        ((CommonAdapter) adapter).setOnItemClickListener(this);
        ((CommonAdapter) adapter).setOnItemLongClickListener(this);
        // Both click listeners go through a CommonAdapter cast, so the adapter built in each
        // branch has to be a CommonAdapter.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback callback) {
        // Sends the stored token, the menuId and the indexPage that loadData checks to choose
        // between replacing and appending.
        getApi().getCollectionList(getDBHelper().getToken(), menuId, indexPage, callback);
    }

    @Override
    public void loadData(List<Object> list) {
        // The base class hands over elements as plain Objects, so they are written to JSON and
        // read back as the bean type for the current menuId; with "80", for example, each element
        // becomes a VideoListBean.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        switch (menuId) {
            case "1":
                List<TopicsItemBean> topicsList = gson.fromJson(json, new TypeToken<List<TopicsItemBean>>() {
                }.getType());
                // Page 1 replaces the contents and any later page is appended, so a second page of
                // 10 items after a first page of 10 leaves 20 rows.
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

    /**
     * Goods rows have no branch here; their taps reach onItemClick(GoodsListBean) through the
     * listener set in initView.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        if ("1".equals(menuId)) {
            TopicsItemBean itemBean = topicList.get(position);
            // The topic id is turned into a String by concatenation, while the video id is passed
            // to its screen unchanged.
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
    public void onItemLongClick(View convertView, int position) {
        // Looks up the row's id in the live list for this menuId and passes it, together with the
        // row index, to cancelCollection; goods rows use the public id field.
        if ("1".equals(menuId)) {
            TopicsItemBean itemBean = topicList.get(position);
            cancelCollection(itemBean.getTopicId() + "", position);
        } else if ("80".equals(menuId)) {
            VideoListBean itemBean = videoList.get(position);
            cancelCollection(itemBean.getVideoId() + "", position);
        } else if ("1001".equals(menuId)) {
            GoodsListBean itemBean = goodsList.get(position);
            cancelCollection(itemBean.id + "", position);
        } else if ("2".equals(menuId)) {
            OnlineDoctorArticle itemBean = onlineDoctorList.get(position);
            cancelCollection(itemBean.getId() + "", position);
        }
    }

    /**
     * Nothing is sent until the user confirms. On success the row at position is removed locally
     * instead of reloading the page, so position must still point at the same row as at the time
     * of the long press.
     */
    private void cancelCollection(String collectionId, final int position) {
        showOkCancelDialog("温馨提示", "你确定要取消收藏吗？", new DialogClickListener() {
            @Override
            public void onClick(MaterialDialog materialDialog) {
                materialDialog.dismiss();
                // The progress dialog stays up for the whole request and is removed in both the
                // success and the error callback.
                showProgressDialog("删除中...");
                getApi().deleteCollection(getDBHelper().getToken(), menuId, collectionId, new BaseCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        removeProgressDialog();
                        ToastUtil.showMessage("删除成功");
                        // The same menuId branches as in initView pick the list that backs the
                        // adapter, so removing from it changes what the adapter shows.
                        if ("1".equals(menuId)) {
                            topicList.remove(position);
                        } else if ("80".equals(menuId)) {
                            videoList.remove(position);
                        } else if ("1001".equals(menuId)) {
                            goodsList.remove(position);
                        } else if ("2".equals(menuId)) {
                            onlineDoctorList.remove(position);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        // On failure the list is left as it was and the error message from the
                        // callback is shown.
                        super.onError(code, errorMsg);
                        removeProgressDialog();
                        ToastUtil.showMessage(errorMsg);
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(GoodsListBean goodsListBean) {
        // Opens the goods detail with both the goods id and its product_id.
        GoodsDetailActivity.startGoodsDetail(mActivity, goodsListBean.id, goodsListBean.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean goodsListBean) {
        // A vendorId of 0 opens the store list with a fixed title and id 0 instead of the row's
        // vendor name and id.
        if (goodsListBean.vendorId == 0) {
            GoodsListActivity.startStoreList(mActivity, "示例商城",0);
        } else {
            GoodsListActivity.startStoreList(mActivity, goodsListBean.vendorName, goodsListBean.vendorId);
        }
    }
}
