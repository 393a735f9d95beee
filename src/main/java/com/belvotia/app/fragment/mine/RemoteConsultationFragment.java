/*
 * Lists the current user's online-consultation comments page by page and opens the related doctor
 * article when one is tapped. initView binds an adapter to the base class's item list, and
 * requestData asks the remote-diagnosis comment endpoint for a page. loadData then only refreshes
 * the adapter over that shared list.
 */
package com.belvotia.app.fragment.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.doctor.DoctorArticleDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.doctor.OnlineDoctorArticleAdapter1;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.support.SupportCommentBean1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线义诊
 */
public class RemoteConsultationFragment extends BaseListFragment<SupportCommentBean1> implements CommonItemClickListener {
    private String menuId;
    private OnlineDoctorArticleAdapter1 adapter;

    public static RemoteConsultationFragment getInstance(String menuId) {
        Bundle bx = new Bundle();
        bx.putString("menuId", menuId);
        RemoteConsultationFragment infoArticleFragment = new RemoteConsultationFragment();
        infoArticleFragment.setArguments(bx);
        return infoArticleFragment;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundResource(R.color.content);
        // The adapter is built on getItems() from the base class. loadData never touches its list
        // argument and only notifies the adapter.
        adapter = new OnlineDoctorArticleAdapter1(getItems());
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
        // Each request sends the base class's indexPage, a fixed category of 2, a page size of 10
        // and the logged-in user's id, so getUser() must return a user at this point.
        params.put("indexPage",indexPage);
        params.put("menuId",2);
        params.put("pageSize",10);
        params.put("userId",getDBHelper().getUser().getId());
        getApi().getRemoteDiagnosisComment(getDBHelper().getToken(),params, pageCallback);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // The row's article id, not the comment's own id, selects which article to open.
        SupportCommentBean1 item = adapter.getItem(position);
        DoctorArticleDetailActivity.startDoctorArticleDetail(mActivity, item.getArticleId() + "");
    }


}
