/*
 * Shows a paged list of orders filtered by an order status and a comment count, both passed in
 * through the fragment arguments built by getInstance. The base list fragment supplies the
 * recycler view, the item list from getItems(), the page index and the refresh layout. initView
 * wires the adapter to that list, requestData asks the API for the current page, and loadData
 * ignores its argument and only redraws. While started, the fragment listens for a sticky refresh
 * event that resets to page one and triggers a pull-to-refresh.
 */
package com.belvotia.app.fragment.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.belvotia.app.activity.order.OrderDetailActivity;
import com.belvotia.app.adapter.OrderListAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration1;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.event.OrderListRefreshEvent;
import com.belvotia.app.model.order.OrderList;

import de.greenrobot.event.EventBus;

import java.util.List;

public class OrderListFragment extends BaseListFragment<OrderList> implements CommonItemClickListener {
    private OrderListAdapter adapter;

    /**
     * Stores both filters under the keys that initView reads back; a fragment built with the plain
     * constructor has no arguments and keeps both at 0.
     */
    public static OrderListFragment getInstance(int orderStatus,int commentCount) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", orderStatus);
        bundle.putInt("commentCount", commentCount);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sent with every page request, so changing them needs a new fragment rather than a refresh.
     */
    private int orderStatus;
    private int commentCount;

    @Override
    public void initView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderStatus = bundle.getInt("orderStatus");
            commentCount = bundle.getInt("commentCount");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //增加8dp间隔
        recyclerView.addItemDecoration(new SpaceItemDecoration1(0, ConvertUtils.dp2px(8)));
        // The adapter is given the list from getItems(), which is what loadData relies on when it
        // only notifies a change.
        adapter = new OrderListAdapter(mActivity, getItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        // Sends the stored token, both filters and the base class's page index; the page arrives
        // through pageCallback.
        getApi(stateLayout).getOrderList(getDBHelper().getToken(),orderStatus,commentCount,indexPage, pageCallback);
    }

    @Override
    public void loadData(List<OrderList> list) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        OrderList item = adapter.getItem(position);
        // The numeric id is turned into a string because the detail screen takes a string id.
        OrderDetailActivity.startOrderDetail(mActivity,item.id+"");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sticky registration delivers a refresh event posted while the fragment was stopped as
        // soon as it starts again.
        EventBus.getDefault().registerSticky(this);
    }


    public void onEventMainThread(OrderListRefreshEvent event) {
        // Removing the sticky event stops it being redelivered on the next onStart; indexPage is
        // reset before autoRefresh so the reload begins at page 1.
        EventBus.getDefault().removeStickyEvent(event);
        indexPage = 1;
        refreshLayout.autoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with registerSticky in onStart, so events are handled only between start and stop.
        EventBus.getDefault().unregister(this);
    }

}
