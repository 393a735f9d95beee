/*
 * Shows a paged list of orders awaiting payment, using the list, page index and refresh layout of
 * the base list fragment. initView binds the adapter to getItems(), requestData fetches the
 * current page for the stored token, and loadData only redraws. Between onStart and onStop it
 * reacts to the same sticky refresh event as the order list by resetting to page one and
 * refreshing.
 */
package com.belvotia.app.fragment.order;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.adapter.WantPayListAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.event.OrderListRefreshEvent;
import com.belvotia.app.model.order.WantPayOrderList;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WantPayListFragment extends BaseListFragment<WantPayOrderList> implements CommonItemClickListener {
    private WantPayListAdapter adapter;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new WantPayListAdapter(mActivity, getItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        // Unlike the order list, no status or comment filter is sent; only the token and the base
        // page index.
        getApi(stateLayout).getWantPayList(getDBHelper().getToken(),indexPage, pageCallback);
    }

    @Override
    public void loadData(List<WantPayOrderList> list) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        WantPayOrderList item = adapter.getItem(position);
    }

    @Override
    public void onStart() {
        super.onStart();
        // An event posted while this fragment was stopped arrives here on its next start.
        EventBus.getDefault().registerSticky(this);
    }


    public void onEventMainThread(OrderListRefreshEvent event) {
        // Removing the sticky event also hides it from any subscriber that registers later, such
        // as OrderListFragment on its next onStart.
        EventBus.getDefault().removeStickyEvent(event);
        // The page index is reset before autoRefresh so the reload starts from page 1.
        indexPage = 1;
        refreshLayout.autoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

}
