/*
 * Lists the user's submission targets. getData shows a loading state, fetches the list with the
 * stored token, and switches the StateLayout to content, empty or error. The StateLayout's retry
 * calls refreshClick, which reruns getData. Tapping a row opens its detail page with that row's
 * bean.
 */
package com.belvotia.app.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.mine.SubmitArticleListAdapter;
import com.belvotia.app.base.ToolBarActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.PostAddress;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.statelayout.StateLayout;
import com.pribevia.statelayout.bean.EmptyItem;

/**
 * @Description: 我要投稿页
 */
public class SubmitArticleActivity extends ToolBarActivity implements StateLayout.OnViewRefreshListener, CommonItemClickListener {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Replaced on each load that returns a non-empty list and null until the first one. Item
     * clicks read their bean from it.
     */
    private SubmitArticleListAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_submit_article;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDefaultBar("我要投稿");
        // The empty state shows this drawable with a two-space text, so no message is visible.
        stateLayout.setEmptyItem(new EmptyItem(R.drawable.ic_submit_article_empty, "  "));
        stateLayout.setRefreshListener(this);
        getData();
    }

    public void getData() {
        stateLayout.showLoadingView();
        getApi().getPostAddressList(getDBHelper().getToken(), new BaseCallback<PostAddress>() {
            @Override
            public void onSuccess(PostAddress data) {
                super.onSuccess(data);
                if (isFinishing()) {
                    return;
                }
                // Content is shown first and then swapped for the empty view when the list is null
                // or empty. In that case any earlier adapter stays on the RecyclerView, hidden.
                stateLayout.showContentView();
                if (data.content != null && data.content.size() > 0) {
                    adapter = new SubmitArticleListAdapter(data.content);
                    adapter.setOnItemClickListener(SubmitArticleActivity.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    stateLayout.showEmptyView();
                }
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                if (isFinishing()) {
                    return;
                }
                stateLayout.showErrorView(msg);
            }
        });
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes into the list of the adapter that is currently set.
        PostAddress.Bean data = adapter.getItem(position);
        SubmitArticleDetailActivity.startSubmitArticleDetail(this, data);
    }
}
