/*
 * Pages through the user's notices in a vertical list and opens a notice's detail on tap. The base
 * list activity drives the paging: requestData fetches the current indexPage with its callback,
 * and loadData then refreshes the adapter.
 */
package com.belvotia.app.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.mine.NoticeListAdapter;
import com.belvotia.app.base.BaseListActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.NoticeList;

import java.util.List;

/**
 * 个人中心-消息通知页面
 */
public class NoticeListActivity extends BaseListActivity<NoticeList> implements CommonItemClickListener {

    private NoticeListAdapter adapter;

    @Override
    public void initView() {
        setDefaultBar("消息通知");

        // The adapter is built on getItems(), so loadData only notifies it and does not copy the
        // list argument.
        adapter = new NoticeListAdapter(getItems());
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        getApi().getNoticeList(getDBHelper().getToken(), indexPage, pageCallback);
    }

    @Override
    public void loadData(List<NoticeList> list) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        NoticeList item = adapter.getItem(position);
        NoticeDetailActivity.startNoticeDetail(this, item);
    }
}
