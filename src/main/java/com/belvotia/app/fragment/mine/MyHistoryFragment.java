/*
 * Shows one category of the user's browsing history: topics, videos, goods or online-consultation
 * articles, chosen by the menuId string given to getInstance. initView reads menuId to pick a
 * layout, a decoration and an adapter, and binds one of four typed lists. requestData fetches a
 * page of history for that menuId, and loadData converts the untyped page into the matching bean
 * type and fills the same list. Taps open a detail screen for the item. Long presses ask for
 * confirmation, call the delete endpoint and remove the row locally on success. Every handler
 * branches on menuId, so the four key values must stay the same across methods.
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

public class
MyHistoryFragment extends BaseListFragment<Object> implements CommonItemClickListener, CommonItemLongClickListener,
        GoodsListAdapter.ItemClickListener {

    /**
     * Declared as the raw RecyclerView.Adapter because its concrete class depends on menuId.
     * initView casts it to CommonAdapter to attach click listeners, so whatever adapter a branch
     * creates has to be castable to that type.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Only the list matching menuId is filled; the other lists stay empty. loadData and the delete
     * callback change this same list instance in place and then notify the adapter, so the field
     * must not be reassigned after initView.
     */
    private List<TopicsItemBean> topicList = new ArrayList<>();

    private List<VideoListBean> videoList = new ArrayList<>();

    private List<GoodsListBean> goodsList = new ArrayList<>();

    private List<OnlineDoctorArticle> onlineDoctorList = new ArrayList<>();

    /**
     * Category key read from the arguments in initView: "1" topics, "80" videos, "1001" goods and
     * "2" online consultation, as the branch comments mark. It is also sent with the history-list
     * and delete requests.
     */
    private String menuId;

    /**
     * Stores menuId in the fragment arguments rather than in a field, so it is still present when
     * the system re-creates the fragment and initView reads it back.
     */
    public static MyHistoryFragment getInstance(String menuId) {
        Bundle bundle = new Bundle();
        bundle.putString("menuId", menuId);
        MyHistoryFragment myHistoryFragment = new MyHistoryFragment();
        myHistoryFragment.setArguments(bundle);
        return myHistoryFragment;
    }

    @Override
    public void initView() {
        // This must run before anything else uses menuId, because requestData, loadData and all
        // the click handlers branch on it.
        menuId = getArguments().getString("menuId");
        if ("1".equals(menuId)) {//话题
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            // Each branch allocates its list anew and passes that instance to the adapter
            // constructor, so the field and the adapter start from the same list.
            topicList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new TopicsItemAdapter(topicList);
        } else if ("80".equals(menuId)) {//视频
            videoList = new ArrayList<>();
            // Videos use a two-column grid. The 5dp side padding plus the 5dp spacing decoration
            // keep cells away from the screen edges and apart from each other.
            recyclerView.setPadding(DensityUtil.dp2px(5), 0, DensityUtil.dp2px(5), 0);
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(5), DensityUtil.dp2px(5)));
            recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
            adapter = new VideoListAdapter(videoList);
        } else if ("1001".equals(menuId)) {//商品
            goodsList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity));
            // Goods rows also report taps through GoodsListAdapter's own listener, handled by
            // onItemClick(GoodsListBean) and onStoreClick below, in addition to the common
            // listeners set after the branches.
            adapter = new GoodsListAdapter(goodsList);
            ((GoodsListAdapter) adapter).setListener(this);
        } else if ("2".equals(menuId)) {//在线义诊
            onlineDoctorList = new ArrayList<>();
            recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            adapter = new OnlineDoctorArticleAdapter(onlineDoctorList);
        }
        ((CommonAdapter) adapter).setOnItemClickListener(this);
        ((CommonAdapter) adapter).setOnItemLongClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        // Sends the stored token, the menuId category and the base class's current indexPage. The
        // PageCallback supplied by the base class carries the result on to loadData.
        getApi().getHistoryList(getDBHelper().getToken(),
                menuId,
                indexPage, pageCallback);
    }

    @Override
    public void loadData(List<Object> list) {
        // The base class is typed on Object, so the page arrives without its concrete bean type.
        // Serialising it back to JSON and parsing it again with a TypeToken turns it into typed
        // beans for the chosen category.
        Gson gson = new Gson();
        String json = gson.toJson(list);
        switch (menuId) {
            case "1": //话题
                List<TopicsItemBean> topicsList = gson.fromJson(json, new TypeToken<List<TopicsItemBean>>() {
                }.getType());
                // Page 1 means a refresh, so the old rows are cleared before adding; later pages
                // append. For example, with 10 rows shown, receiving page 1 with 8 items leaves 8
                // rows, while receiving page 2 with 8 items leaves 18.
                if (indexPage == 1) {
                    topicList.clear();
                    topicList.addAll(topicsList);
                    adapter.notifyDataSetChanged();
                } else {
                    topicList.addAll(topicsList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "80": //视频
                List<VideoListBean> videoListBeans = gson.fromJson(json, new TypeToken<List<VideoListBean>>() {
                }.getType());
                if (indexPage == 1) {
                    videoList.clear();
                    videoList.addAll(videoListBeans);
                } else {
                    videoList.addAll(videoListBeans);
                }
                adapter.notifyDataSetChanged();
                break;
            case "1001"://商品
                List<GoodsListBean> goodsListBeans = gson.fromJson(json, new TypeToken<List<GoodsListBean>>() {
                }.getType());
                if (indexPage == 1) {
                    goodsList.clear();
                    goodsList.addAll(goodsListBeans);
                    adapter.notifyDataSetChanged();
                } else {
                    goodsList.addAll(goodsListBeans);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "2"://在线义诊
                List<OnlineDoctorArticle> articleList = gson.fromJson(json, new TypeToken<List<OnlineDoctorArticle>>() {
                }.getType());
                if (indexPage == 1) {
                    onlineDoctorList.clear();
                    onlineDoctorList.addAll(articleList);
                    adapter.notifyDataSetChanged();
                } else {
                    onlineDoctorList.addAll(articleList);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // This method has no goods branch; the goods detail screen is opened from
        // onItemClick(GoodsListBean) instead.
        if ("1".equals(menuId)) {//话题
            TopicsItemBean bean = topicList.get(position);
            // The numeric topic id is turned into a string by concatenating it with an empty
            // string.
            TopicDetailActivity.startTopicDetail(mActivity, bean.getTopicId() + "");
        } else if ("80".equals(menuId)) {//视频
            VideoListBean bean = videoList.get(position);
            VideoDetailActivity.startVideoDetail(mActivity, bean.getVideoId());
        } else if ("2".equals(menuId)) {//在线义诊
            OnlineDoctorArticle bean = onlineDoctorList.get(position);
            DoctorArticleDetailActivity.startDoctorArticleDetail(mActivity, bean.getId() + "");
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        // Despite its name, cancelCollection deletes a history record. Each branch only takes the
        // id of the row at position from that category's own list.
        if ("1".equals(menuId)) {//话题
            TopicsItemBean bean = topicList.get(position);
            cancelCollection(bean.getTopicId() + "", position);
        } else if ("80".equals(menuId)) {//视频
            VideoListBean bean = videoList.get(position);
            cancelCollection(bean.getVideoId() + "", position);
        } else if ("1001".equals(menuId)) {//商品
            GoodsListBean bean = goodsList.get(position);
            cancelCollection(bean.id + "", position);
        } else if ("2".equals(menuId)) {//在线义诊
            OnlineDoctorArticle bean = onlineDoctorList.get(position);
            cancelCollection(bean.getId() + "", position);
        }
    }

    /**
     * Asks for confirmation, then calls deleteHistory with the current menuId and the item id
     * while a progress dialog is shown. The position is captured at long-press time and reused on
     * success to remove that row. Example: long-pressing the third video (position 2) sends that
     * video's id with menuId "80"; on success index 2 is removed from videoList and the list is
     * refreshed. On error the progress dialog is closed, the server message is toasted and the
     * list is left unchanged.
     */
    private void cancelCollection(final String id, final int position) {
        showOkCancelDialog("温馨提示",
                "你确定要删除这条历史记录吗？",
                new DialogClickListener() {
                    @Override
                    public void onClick(MaterialDialog materialDialog) {
                        // The confirmation dialog is dismissed before the progress dialog appears,
                        // so the two are never on screen together.
                        materialDialog.dismiss();
                        showProgressDialog("删除中...");
                        getApi().deleteHistory(getDBHelper().getToken(),
                                menuId, id, new BaseCallback() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        super.onSuccess(data);
                                        removeProgressDialog();
                                        ToastUtil.showMessage("删除成功");
                                        if ("1".equals(menuId)) {//话题
                                            topicList.remove(position);
                                        } else if ("80".equals(menuId)) {//视频
                                            videoList.remove(position);
                                        } else if ("1001".equals(menuId)) {//商品
                                            goodsList.remove(position);
                                        } else if ("2".equals(menuId)) {//在线义诊
                                            onlineDoctorList.remove(position);
                                        }
                                        // A full refresh is used after the removal, so every row
                                        // below the deleted one is re-bound at its new position.
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(int ErrorCode, String Message) {
                                        super.onError(ErrorCode, Message);
                                        removeProgressDialog();
                                        ToastUtil.showMessage(Message);
                                    }
                                });
                    }
                });
    }

    @Override
    public void onItemClick(GoodsListBean itemBean) {
        // Opens the goods detail screen with both the goods id and the product_id from the tapped
        // bean.
        GoodsDetailActivity.startGoodsDetail(mActivity, itemBean.id, itemBean.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean itemBean) {
        // A vendorId of 0 opens the store list under a fixed store title with id 0, instead of
        // using the bean's vendorName.
        if (itemBean.vendorId == 0L) {
            GoodsListActivity.startStoreList(mActivity, "示例商城", 0L);
        } else {
            GoodsListActivity.startStoreList(mActivity, itemBean.vendorName, itemBean.vendorId);
        }
    }
}
