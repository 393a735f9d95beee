/*
 * Lists the user's coupons in a paged RecyclerView on top of BaseList1Activity. initView makes the
 * rule icon and text visible, links the rule text to the rules screen, and builds the adapter on
 * the base class's item list. The base class then drives paging through requestData with a
 * PageCallback. loadData does not add items itself; it only logs the page size and notifies the
 * adapter, which reads the list from getItems().
 */
package com.belvotia.app.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.goods.CouponRulesActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.mine.CouponListAdapter;
import com.belvotia.app.base.BaseList1Activity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.Coupon;
import com.belvotia.app.utils.LogUtil;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.List;

/**
 *
 *我的优惠券页面
 *
 */

public class CouponActivity extends BaseList1Activity<Coupon> implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener, CommonItemClickListener{
    private CouponListAdapter adapter;

    @Override
    public void initView() {
        ImageView iv_rule = (ImageView) findViewById(R.id.iv_rule);
        TextView tv_rule = (TextView) findViewById(R.id.tv_rule);
        iv_rule.setVisibility(View.VISIBLE);
        tv_rule.setVisibility(View.VISIBLE);
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CouponRulesActivity.start(CouponActivity.this);
            }
        });
        setDefaultBar("优惠券");
        // The adapter is built on getItems(), so loadData depends on that list already holding the
        // loaded coupons when it calls notifyDataSetChanged.
        adapter = new CouponListAdapter(getItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(final PageCallback pageCallback) {
        // indexPage is a base-class field that selects the page. The token comes from the local DB
        // helper, and the result goes back through pageCallback so the base class can handle the
        // page.
        getApi().getCouponList(getDBHelper().getToken(), indexPage, pageCallback);
    }

    @Override
    public void loadData(List<Coupon> items) {
        LogUtil.d("size: "+items.size());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
