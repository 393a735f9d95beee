/*
 * Shows one menu's topics as a paged list inside TopicListActivity. initView reads the menuId
 * argument and builds an adapter over the base class's item list. requestData fetches page
 * indexPage for that menu, and loadData only refreshes the adapter. refreshList loads on its first
 * call; after that it reloads only when currentKey holds text.
 */
package com.belvotia.app.fragment.topics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.activity.home.topic.TopicListActivity;
import com.belvotia.app.activity.topics.TopicDetailActivity;
import com.belvotia.app.adapter.TopicsItemAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.TopicsItemBean;

import java.util.List;

public class TopicsChildFragment extends BaseListFragment<TopicsItemBean> implements CommonItemClickListener {
    private boolean needLoad = true;
    private TopicsItemAdapter adapter;
    private TopicListActivity activity;
    private String menuId;
    private String currentKey;

    /**
     * Keeps menuId in the fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static TopicsChildFragment getInstance(String menuId) {
        Bundle bundle = new Bundle();
        bundle.putString("menuId", menuId);
        TopicsChildFragment childFragment = new TopicsChildFragment();
        childFragment.setArguments(bundle);
        return childFragment;
    }

    @Override
    public void initView() {
        // Throws ClassCastException if the host is not a TopicListActivity; while activity is
        // null, no requests are sent.
        activity = ((TopicListActivity) getActivity());
        menuId = getArguments().getString("menuId");
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(mActivity, 1));
        // The adapter wraps getItems() directly, so loadData only has to call notifyDataSetChanged
        // and does not copy the received items.
        adapter = new TopicsItemAdapter(getItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        if(activity != null){
            // The call passes the current indexPage and the shared callback, with an empty string
            // as its third argument.
            getApi(stateLayout).getTopicListByMenuId(getDBHelper().getToken(), menuId, "", indexPage, pageCallback);
        }
    }

    public void refreshList(){
        if(activity != null){
            // The first call clears needLoad and loads page 1 with the loading view shown; later
            // calls fall through to the key check.
            if(needLoad){
                needLoad = false;
                stateLayout.showLoadingView();
                indexPage = 1;
                requestData(pageCallback);
            } else {
                // Both null and "" make isEmpty true, so either value skips the reload.
                if (TextUtils.equals(currentKey, "") || TextUtils.isEmpty(currentKey)) {
                    //空字符串不需要搜索
                } else {
                    stateLayout.showLoadingView();
                    indexPage = 1;
                    requestData(pageCallback);
                }
            }
        }

    }
    @Override
    public void loadData(List<TopicsItemBean> item) {
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Concatenating with "" turns the topic ID into the string that startTopicDetail takes.
        TopicDetailActivity.startTopicDetail(mActivity, "" + adapter.getItem(position).getTopicId());
    }


}
