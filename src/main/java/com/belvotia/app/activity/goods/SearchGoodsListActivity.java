/*
 * Goods search screen built on the base search activity: it fetches search tags and paged results
 * through the API under search category 1001, shows the results in a goods list adapter, and opens
 * the goods detail or store list when an item or its store is clicked.
 */
package com.belvotia.app.activity.goods;

import com.belvotia.app.adapter.goods.GoodsListAdapter;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.goods.GoodsListBean;

public class SearchGoodsListActivity extends BaseSearchActivity<GoodsListBean> implements GoodsListAdapter.ItemClickListener {
    private GoodsListAdapter adapter;
    @Override
    public void initView() {
        super.initView();
        // This menu id matches the category id that getSearchTagList sends.
        searchFragment.setMenuId("1001");
        adapter = new GoodsListAdapter(getItem());
        adapter.setListener(this);
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        getApi().getCommonSearchKey(getDBHelper().getToken(), "1001", 1, searchCallBack);
    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {
        // getIndexPage supplies the current page, and the results come back through the page
        // callback.
        getApi().searchGoodsList(getDBHelper().getToken(), key, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        // The adapter wraps the list from getItem(), so new results appear once it is notified.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(GoodsListBean goods) {
        GoodsDetailActivity.startGoodsDetail(this, goods.id, goods.product_id);
    }

    @Override
    public void onStoreClick(GoodsListBean goods) {
        // A vendorId of 0 marks self-operated goods, which open the store list under the fixed
        // self-operated name with id 0.
        if (goods.vendorId == 0) {//自营
            GoodsListActivity.startStoreList(SearchGoodsListActivity.this, "青禾鲜品", goods.vendorId);
        } else {
            GoodsListActivity.startStoreList(SearchGoodsListActivity.this, goods.vendorName, goods.vendorId);
        }
    }
}
