/*
 * Search screen for supply and purchase articles, built on BaseSearchActivity. It provides the two
 * API calls the base uses, one for suggested keys and one for paged keyword results, and shows the
 * items through a list adapter. Tapping a row opens the detail page for that item's id.
 */
package com.belvotia.app.activity.support;

import android.view.View;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.support.SupportInfoListAdapter;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.support.SupportInfoList;

/**
 * 搜索供应/求购文章 列表
 */
public class SearchSupportInfoActivity extends BaseSearchActivity<SupportInfoList> implements CommonItemClickListener {

    private SupportInfoListAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        searchFragment.setMenuId("89");
        // The adapter wraps the list from getItem(). loadData only calls notifyDataSetChanged, so
        // it redraws whatever that list holds.
        adapter = new SupportInfoListAdapter(getItem());
        adapter.setOnItemClickListener(this);
        getRecyclerView().addItemDecoration(new LinearDividerItemDecoration(this));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        // 请求搜索key
        getApi().getSupportInfoSearchKey(getDBHelper().getToken(), 1, searchCallBack);
    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {
        // The page number comes from getIndexPage, so the paging state is kept by the base class.
        getApi().searchSupportInfo(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        SupportInfoList item = adapter.getItem(position);
        SupportInfoArticleDetailActivity.startSupportDetail(this, ""+item.getId());
    }

}
