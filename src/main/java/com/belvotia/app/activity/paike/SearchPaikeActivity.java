/*
 * Search screen for entries built on BaseSearchActivity, which provides the item list, result
 * RecyclerView, page index and search fragment used here. Suggested keys and search results are
 * both requested under the menu id "1002", and tapping a result opens PaikeDetailActivity with
 * that item.
 */
package com.belvotia.app.activity.paike;

import android.view.View;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.paike.PaikeListAdapter;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.paike.PaikeList;

/**
 * 拍客搜索
 */
public class SearchPaikeActivity extends BaseSearchActivity<PaikeList> implements CommonItemClickListener {
    private PaikeListAdapter adapter;

    @Override
    public void initView() {
        super.initView();
        // The same "1002" id is passed to both API calls below, so all three values have to match.
        searchFragment.setMenuId("1002");
        adapter = new PaikeListAdapter(this, getItem());
        adapter.setOnItemClickListener(this);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        getApi().getCommonSearchKey(getDBHelper().getToken(), "1002", 1, searchCallBack);
    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {
        // getIndexPage supplies the page number, so the base class drives paging through repeated
        // calls to this method.
        getApi().searchPaike(getDBHelper().getToken(), "1002", key, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        // The adapter was created from getItem(); this only asks it to redraw after the base class
        // updates the results.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        PaikeList item = adapter.getItem(position);
        PaikeDetailActivity.startPaikeDetail(this, item);
    }
}
