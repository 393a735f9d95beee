/*
 * Plugs online-doctor articles into the shared BaseSearchActivity flow. This class supplies the
 * hooks that fetch suggested search keys and keyword results, with paging taken from getIndexPage.
 * The adapter is built over the base class's getItem() list, so loadData only has to refresh it.
 * Tapping a row opens that article's detail screen.
 */
package com.belvotia.app.activity.doctor;

import android.view.View;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.doctor.OnlineDoctorArticleAdapter;
import com.belvotia.app.base.BaseSearchActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.doctor.OnlineDoctorArticle;

public class SearchOnlineDoctorActivity extends BaseSearchActivity<OnlineDoctorArticle> implements CommonItemClickListener {


    private OnlineDoctorArticleAdapter adapter;


    @Override
    public void initView() {
        super.initView();
        // Sets the menu id "2" on the search fragment used by the base class.
        searchFragment.setMenuId("2");
        adapter = new OnlineDoctorArticleAdapter(getItem());
        adapter.setOnItemClickListener(this);
        getRecyclerView().addItemDecoration(new LinearDividerItemDecoration(this));
        getRecyclerView().setAdapter(adapter);
    }

    @Override
    public void getSearchTagList(PageCallback searchCallBack) {
        // Unlike the keyword search, this call always passes 1 rather than the current index page.
        getApi().getOnlineDoctorSearchKey(getDBHelper().getToken(),1, searchCallBack);
    }

    @Override
    public void searchListByKey(String key, PageCallback pageCallback) {
        getApi().searchOnlineDoctor(getDBHelper().getToken(),key, getIndexPage(), pageCallback);
    }

    @Override
    public void loadData() {
        // The base class fills the list the adapter was built on, so a redraw is enough here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        OnlineDoctorArticle data = adapter.getItem(position);
        DoctorArticleDetailActivity.startDoctorArticleDetail(this, data.getId() + "");
    }
}
