/*
 * Shows every review of one goods item as a paged list. startGoodsFeedback passes the goods id as
 * the "goodsId" extra, and initView reads it back and binds an adapter over the base class's item
 * list. requestData then asks the API for the page at indexPage. loadData ignores its argument and
 * only refreshes the adapter.
 */
package com.belvotia.app.activity.goods;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.goods.GoodsFeedbackAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.BaseListActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.goods.GoodsFeedback;

import java.util.List;

/**
 * 用于查看商品全部的反馈
 */

public class GoodsAllFeedbackActivity extends BaseListActivity<GoodsFeedback> {

    /**
     * Null if the extra is missing; it is sent unchanged with every page request.
     */
    private String goodsId;

    private GoodsFeedbackAdapter adapter;

    public static void startGoodsFeedback(BaseActivity activity, String goodsId) {
        Intent intent = new Intent(activity, GoodsAllFeedbackActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.launchByRightToLeftAnim(intent);
    }

    @Override
    public void initView() {
        setDefaultBar("全部评价");
        goodsId = getIntent().getStringExtra("goodsId");
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new LinearDividerItemDecoration(this));
        // Wraps getItems() directly, so the adapter always shows whatever that list holds.
        adapter = new GoodsFeedbackAdapter(getItems());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        getApi().getGoodsCommentList(getDBHelper().getToken(), goodsId, indexPage, pageCallback);
    }

    @Override
    public void loadData(List<GoodsFeedback> list) {
        adapter.notifyDataSetChanged();
    }
}
