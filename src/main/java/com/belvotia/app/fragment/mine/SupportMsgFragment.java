/*
 * Lists the comments returned by the for-me comment endpoint for the current user, one page at a
 * time, and opens the related support article on a tap. initView binds an adapter to the base
 * class's item list, requestData fetches a page, and loadData only refreshes the adapter.
 */
package com.belvotia.app.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.support.SupportCommentAdapterTo;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.support.SupportCommentBean1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:技术支持消息
 */
public class SupportMsgFragment extends BaseListFragment<SupportCommentBean1> implements CommonItemClickListener {
    private SupportCommentAdapterTo adapter;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundResource(R.color.content);
        adapter = new SupportCommentAdapterTo(getItems());
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void loadData(List<SupportCommentBean1> list) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        Map<String,Object> params=new HashMap<>();
        // Uses the same paging parameters as the consultation list but with category 89. Unlike
        // that list, it passes stateLayout to getApi.
        params.put("indexPage",indexPage);
        params.put("menuId",89);
        params.put("pageSize",10);
        params.put("userId",getDBHelper().getUser().getId());
        getApi(stateLayout).getForMeComment(getDBHelper().getToken(),params, pageCallback);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Opens the support article identified by the row's article id.
        SupportCommentBean1 item = adapter.getItem(position);
        SupportInfoArticleDetailActivity.startSupportDetail(mActivity, item.getArticleId() + "");
    }

}
