/*
 * Topic search screen that plugs topic-specific API requests and a topic list adapter into the
 * shared search base class. The two search hooks pass the stored token to the API with the base
 * class's page callbacks, and loadData redraws the list. Tapping a row opens that topic's detail
 * screen.
 */
package com.belvotia.app.activity.topics;

import android.view.View;

import com.belvotia.app.adapter.TopicsItemAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.TopicsItemBean;

/**
 * 话题搜索页面
 */
public class SearchTopicActivity extends BaseSearchActivity<TopicsItemBean> implements CommonItemClickListener {

    private TopicsItemAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        searchFragment.setMenuId("1");
        // The adapter shares the list returned by getItem(), so loadData only needs to notify it.
        adapter = new TopicsItemAdapter(getItem());
        adapter.setOnItemClickListener(this);
        getRecyclerView().addItemDecoration(new LinearDividerItemDecoration(this));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        getApi().getTopicSearchKey(getDBHelper().getToken(), 1, searchCallBack);
    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {
        // getIndexPage() supplies the current page, so results load page by page.
        getApi().searchTopicList(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        TopicsItemBean item = adapter.getItem(position);
        // Appending "" turns the topic id into the string the detail screen expects.
        TopicDetailActivity.startTopicDetail(this, item.getTopicId() + "");
    }
}
