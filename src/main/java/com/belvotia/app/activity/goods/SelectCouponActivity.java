/*
 * Lets the user pick at most one coupon for an order and returns it to the caller. The caller's
 * intent supplies totalPrice and, optionally, a previously chosen userCouponId. initView reads
 * those values, builds the list adapter and wires the confirm button. After each page arrives,
 * loadData marks the previously chosen coupon. onItemClick keeps a single selection by tracking
 * its index in mPosition, and confirming sends the selected coupon's amount and id back through
 * setResult.
 */
package com.belvotia.app.activity.goods;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.goods.SelectCouponListAdapter;
import com.belvotia.app.base.BaseList1Activity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.Coupon;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.List;

/**
 * 选择优惠券
 */
public class SelectCouponActivity extends BaseList1Activity<Coupon> implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener, CommonItemClickListener {

    private SelectCouponListAdapter adapter;
    private Intent intent;
    private double totalPrice;
    /**
     * Index of the currently selected coupon in getItems(), or -1 when none is selected.
     */
    private int mPosition = -1;

    @Override
    public void initView() {
        ImageView iv_rule = findViewById(R.id.iv_rule);
        TextView tv_rule = findViewById(R.id.tv_rule);
        iv_rule.setVisibility(View.VISIBLE);
        tv_rule.setVisibility(View.VISIBLE);
        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponRulesActivity.start(SelectCouponActivity.this);
            }
        });
        setDefaultBar("优惠券");
        setRightText("确定");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A coupon is returned only if it is selected and the order reaches its minimum
                // amount; with totalPrice 80, a selected coupon with min_goods_amount 100 is
                // skipped. If several qualify, later putExtra calls overwrite earlier ones, so the
                // last in list order wins. If none qualify, the result is RESULT_OK with no
                // extras.
                Intent intent = new Intent();
                List<Coupon> couponList = getItems();
                for (Coupon coupon : couponList) {
                    double min_goods_amount = coupon.getMin_goods_amount();
                    if (totalPrice >= min_goods_amount) {
                        boolean isChecked = coupon.isSelect();
                        if (isChecked) {
                            double type_money = coupon.getType_money();
                            int id = coupon.getId();
                            intent.putExtra("type_money", type_money);
                            intent.putExtra("userCouponId", id);
                        }
                    }
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // Kept in a field because loadData reads userCouponId from it, so initView has to run
        // before the first loadData.
        intent = getIntent();
        totalPrice = intent.getDoubleExtra("totalPrice", 0.0);
        adapter = new SelectCouponListAdapter(getItems(), totalPrice);
        adapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        getApi().getCouponList(getDBHelper().getToken(), indexPage, pageCallback);
    }

    @Override
    public void loadData(List<Coupon> list) {
        // With no extra the default is 0, which matches only a coupon whose id is 0.
        int userCouponId = intent.getIntExtra("userCouponId", 0);
        for (int i = 0; i < list.size(); i++) {
            Coupon coupon = list.get(i);
            int id = coupon.getId();
            if (userCouponId == id) {
                coupon.setSelect(true);
                mPosition = i;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        List<Coupon> couponList = getItems();
        // There are three cases. With nothing selected, the tapped row is selected. Tapping the
        // selected row clears it. Tapping another row moves the selection, e.g. with mPosition 2,
        // a tap on row 5 selects 5 and clears 2.
        if (mPosition == -1) {
            couponList.get(position).setSelect(true);
            mPosition = position;
        } else if (mPosition == position) {
            couponList.get(position).setSelect(false);
            mPosition = -1;
        } else {
            couponList.get(position).setSelect(true);
            couponList.get(mPosition).setSelect(false);
            mPosition = position;
        }
        adapter.notifyDataSetChanged();

    }

}
