/*
 * Runs a paged comment list with a send box. onCreate wires pull-to-refresh, load-more and the
 * state layout's retry to this activity, then asks the subclass for the first page. Subclasses
 * supply the article id, fetch pages through requestData and render the list in loadData.
 * indexPage, totalPage and mItems are shared between those calls and PageListCallBack. A posted
 * comment is wrapped in a Comment and handed to feedbackSuccess.
 */
package com.belvotia.app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvotia.app.R;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.utils.ToastUtil;
import com.pribevia.refreshlayout.RefreshLayout;
import com.pribevia.refreshlayout.api.BaseRefreshLayout;
import com.pribevia.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.pribevia.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAllFeedbackListActivity<T> extends ToolBarActivity implements StateLayout.OnViewRefreshListener, OnRefreshLoadMoreListener {

    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.state_layout)
    public StateLayout stateLayout;
    private RefreshLayout emptyRefreshLayout;
    /**
     * The 1-based page to request; it is reset to 1 on refresh or retry and advanced by load-more.
     */
    public int indexPage = 1;
    /**
     * The last maxPage reported by a successful page. It is 0 before the first success, so
     * load-more requests nothing until then.
     */
    public int totalPage;
    /**
     * The callback clears and appends to this list in place, so a list passed to setItems is the
     * one mutated afterwards.
     */
    public List<T> mItems = new ArrayList<>();
    protected PageCallback pageCallback = new PageListCallBack();

    public void setItems(List<T> list) {
        mItems = list;
    }

    public List<T> getItems() {
        return mItems;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_publish_comment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second refresh layout handed to the state layout, so pulling on the empty or error
        // view also reaches onBeginRefreshing here.
        emptyRefreshLayout = new RefreshLayout(this);
        emptyRefreshLayout.setOnRefreshLoadMoreListener(this);
        stateLayout.setRefreshLayout(emptyRefreshLayout);
        stateLayout.setRefreshListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // initView runs before the first request so the subclass can set up its views before
        // loadData is called.
        initView();
        stateLayout.showLoadingView();
        requestData(pageCallback);
    }

    public abstract void initView();

    public abstract void requestData(PageCallback pageCallback);

    public abstract void loadData(List<T> items);

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        indexPage = 1;
        requestData(pageCallback);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        // With totalPage 3, for example, page 2 moves the index to 3 and requests page 3. On page
        // 3, loading more ends at once with no request.
        if (indexPage < totalPage) {
            indexPage++;
            requestData(pageCallback);
        } else {
            refreshLayout.endLoadingMore(false);
        }
    }

    @Override
    public void refreshClick() {
        indexPage = 1;
        stateLayout.showLoadingView();
        requestData(pageCallback);
    }


    @Override
    public void loginClick() {
    }


    @OnClick(R.id.btn_send)
    void feedback() {
        sendFeedback();
    }

    private void sendFeedback() {
        String comment = etFeedback.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.showMessage("评论不能为空哦");
            return;
        }
        showProgressDialog("提交评论中...");
        getApi().postComment(getDBHelper().getToken(), getArticleId(), comment, new BaseCallback<Comment.CommentBean>() {
            @Override
            public void onSuccess(Comment.CommentBean data) {
                super.onSuccess(data);
                removeProgressDialog();
                // Views are nulled when the bindings are cleared in onDestroy, so a reply arriving
                // after that returns here having only removed the progress dialog.
                if (etFeedback == null) {
                    return;
                }
                Comment comment = new Comment();
                comment.setComment(data);
                // Switches from any empty view to the content view before the subclass adds the
                // new comment.
                refreshCommentList(comment);
                
                removeProgressDialog();
                ToastUtil.showMessage("评论成功");
                etFeedback.setText("");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }

    
    public abstract String getArticleId();

    private void refreshCommentList(Comment comment) {
        stateLayout.showContentView();
        feedbackSuccess(comment);
    }

    public abstract void feedbackSuccess(Comment comment);

    private class PageListCallBack extends PageCallback<T> {

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public void onSuccess(List<T> list, int currentPage, int maxPage, boolean isRefresh, boolean isEnd) {
            super.onSuccess(list, currentPage, maxPage, isRefresh, isEnd);
            // totalPage is updated on every success, so onBeginLoadingMore compares against the
            // latest maximum.
            totalPage = maxPage;
            stateLayout.showContentView();
            // A refresh replaces the list and ends both refresh indicators, showing the empty view
            // only when it returns no items. A later page only appends.
            if (isRefresh) {
                mItems.clear();
                mItems.addAll(list);
                loadData(mItems);
                refreshLayout.endRefreshing();
                emptyRefreshLayout.endRefreshing();
                if (mItems.size() == 0) {
                    stateLayout.showEmptyView();
                }
            } else {
                mItems.addAll(list);
                loadData(mItems);
                refreshLayout.endLoadingMore();
            }
            // isEnd tells the refresh layout whether more pages can be loaded.
            refreshLayout.setLoadMoreFinished(isEnd);
        }

        @Override
        public void onError(int currentPage, int code, String msg) {
            super.onError(currentPage, code, msg);
            refreshLayout.endRefreshing(false);
            emptyRefreshLayout.endRefreshing(false);
            refreshLayout.endLoadingMore();
            stateLayout.showErrorView(msg);
        }
    }


}
