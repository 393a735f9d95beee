/*
 * Shows the user's prizes as a paged list and lets them choose a delivery address for a prize. The
 * base list activity drives paging: it calls requestData with a callback, then loadData once items
 * arrive. The adapter wraps the base class's item list, so a redraw is all that is needed. A
 * broadcast registered in initView reloads the list, and onDestroy removes it under the same
 * action name.
 */
package com.belvotia.app.activity.home.lottery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.activity.mine.MyAddressActivity;
import com.belvotia.app.adapter.MyPrizeAdapter;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.base.BaseListActivitTo;
import com.belvotia.app.callback.PageCallbackTo;
import com.belvotia.app.model.lottery.MyPrize;
import com.belvotia.app.utils.BroadcastManager;
import com.belvotia.app.widget.DashlineItemDivider;

import java.util.HashMap;
import java.util.List;

/**
 * @describe 我的礼品
 */
public class MyPrizeActivity extends BaseListActivitTo<MyPrize> implements CommonItemClickListener {


    private MyPrizeAdapter myPrizeAdapter;

    @Override
    public void initView() {
        setDefaultBar("我的奖品");
        // The adapter is given the list from getItems() rather than a copy, which is why loadData
        // never has to pass items to it.
        myPrizeAdapter = new MyPrizeAdapter(getItems());
        myPrizeAdapter.setOnItemClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DashlineItemDivider());
        recyclerView.setAdapter(myPrizeAdapter);
        //广播
        BroadcastManager.getInstance(this).addAction("updateMyprizeList", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshClick();
            }
        });
    }

    @Override
    public void requestData(PageCallbackTo pageCallback) {
        HashMap<String, String> map = new HashMap<>();
        // indexPage is kept by the base class; the page size is fixed at 10, so page 2 asks for
        // items 11 to 20.
        map.put("indexPage", "" + indexPage);
        map.put("pageSize", "" + 10);
        getApi().getMyPrize(getDBHelper().getToken(), map, pageCallback);
    }

    @Override
    public void loadData(List<MyPrize> list) {
        // The list argument is not read here; the adapter redraws from the shared list it already
        // holds.
        myPrizeAdapter.notifyDataSetChanged();
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, MyPrizeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        MyPrize myPrize= myPrizeAdapter.getItem(position);
        //无快递单号的实物
        if(TextUtils.isEmpty(myPrize.getCourierNumber())&&myPrize.getPrizeLevel()==1){
            // Opens the address screen for a result, with request code 1002 and mode argument 2.
            MyAddressActivity.startMyAddressByResult(this,1002,2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(this).destroy("updateMyprizeList");
    }
}
