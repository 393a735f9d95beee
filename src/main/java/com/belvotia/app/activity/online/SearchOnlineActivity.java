/*
 * Search screen for the online list: BaseSearchActivity runs the search flow, and this class
 * supplies the tag and result API calls, the list adapter and the item click.
 */
package com.belvotia.app.activity.online;

import android.view.View;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.online.OnlineListAdapter;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.OnlineData;

public class SearchOnlineActivity extends BaseSearchActivity<OnlineData.ListBean.OnlineListBean>
        implements CommonItemClickListener {

    private OnlineListAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        // The same menu id "1000" is passed to both search API calls below.
        searchFragment.setMenuId("1000");
        // The adapter wraps the base class's item list, so loadData only needs to notify it of
        // changes.
        adapter = new OnlineListAdapter(getItem());
        adapter.setOnItemClickListener(this);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        // Tag suggestions always request page 1.
        getApi().getCommonSearchKey(getDBHelper().getToken(), "1000", 1, searchCallBack);
    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {
        // Results are paged with the base class's current index page.
        getApi().searchOnlineList(getDBHelper().getToken(), "1000", key, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        OnlineData.ListBean.OnlineListBean item = adapter.getItem(position);
        // The video id is turned into a string by concatenation before opening its detail screen.
        OnlineDetailActivity.startOnlineDetail(this, "" + item.getVideoId());
    }
}
