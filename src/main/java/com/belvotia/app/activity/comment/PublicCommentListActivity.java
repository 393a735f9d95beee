/*
 * Shows the comments of one article in a paged RecyclerView and opens the commenter's page when a
 * comment is tapped. The article id comes from the launch intent and is sent with the inherited
 * indexPage on every page request. An intent flag picks one of two adapters, and both are built
 * over the list from getItems(). A tap copies the comment's author fields into this activity's
 * fields and then calls isEnter, which routes on them. While the activity lives, a named broadcast
 * makes it re-request the data, and onDestroy removes that receiver.
 */
package com.belvotia.app.activity.comment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.belvotia.app.activity.doctor.DoctorDetailActivity1;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.adapter.base.LinearDividerItemDecoration;
import com.belvotia.app.adapter.comment.CommentAdapter;
import com.belvotia.app.adapter.comment.OnlineDoctorCommentAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.base.BaseAllFeedbackListActivity;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.utils.BroadcastManager;

import java.util.List;

public class PublicCommentListActivity extends BaseAllFeedbackListActivity<Comment> {
    /**
     * Declared as the plain RecyclerView.Adapter type so it can hold either adapter; the casts
     * below are needed only to attach the click listeners.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Filled from the launch intent in initView and read by every requestData call and by
     * getArticleId.
     */
    private String articleId;
    /**
     * These five fields hold the author data of the most recently tapped comment; isEnter reads
     * only them, so they must be set before it runs.
     */
    private boolean rzs;
    private boolean expert;
    private long id;
    private int createBy;
    private String createByName;

    public static void startCommentList(BaseActivity baseActivity, String articleId) {
        Intent intent = new Intent(baseActivity, PublicCommentListActivity.class);
        intent.putExtra("articleId", articleId);
        baseActivity.launchByRightToLeftAnim(intent);
    }

    /**
     * Adds the isOnlineDoctor flag; the one-argument overload omits it, so initView reads the
     * default false and uses CommentAdapter.
     */
    public static void startCommentList(BaseActivity baseActivity, String articleId, boolean isOnlineDoctor) {
        Intent intent = new Intent(baseActivity, PublicCommentListActivity.class);
        intent.putExtra("articleId", articleId);
        intent.putExtra("isOnlineDoctor", isOnlineDoctor);
        baseActivity.launchByRightToLeftAnim(intent);
    }

    @Override
    public void initView() {
        setDefaultBar("全部评论");
        articleId = getIntent().getStringExtra("articleId");
        boolean isOnlineDoctor = getIntent().getBooleanExtra("isOnlineDoctor", false);

        recyclerView.addItemDecoration(new LinearDividerItemDecoration(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both branches copy the same fields and call isEnter; they differ only in the adapter
        // class, and so in how rows are drawn.
        if (!isOnlineDoctor) {
            adapter = new CommentAdapter(this, getItems());
            ((CommentAdapter) adapter).setListener(new CommentAdapter.ClickListener() {
                @Override
                public void onClick(Comment.CommentBean commentBean) {
                    // A null bean is ignored, so the tap does nothing and the fields keep their
                    // previous values.
                    if (commentBean != null) {
                        rzs = commentBean.isRzs();
                        expert = commentBean.isExpert();
                        id = commentBean.getId();
                        createBy = commentBean.getCreateBy();
                        createByName = commentBean.getCreateByName();

                        isEnter();
                    }
                }
            });
        } else {
            adapter = new OnlineDoctorCommentAdapter(this, getItems());
            ((OnlineDoctorCommentAdapter) adapter).setListener(new OnlineDoctorCommentAdapter.ClickListener() {
                @Override
                public void onClick(Comment.CommentBean commentBean) {
                    if (commentBean != null) {
                        expert = commentBean.isExpert();
                        rzs = commentBean.isRzs();
                        id = commentBean.getId();
                        createBy = commentBean.getCreateBy();
                        createByName = commentBean.getCreateByName();

                        isEnter();
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);

        // Any broadcast under this action name reloads the current page through the inherited
        // pageCallback; the name must match the one passed to destroy in onDestroy.
        BroadcastManager.getInstance(this).addAction("updateDoctorCommentListTo", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                requestData(pageCallback);
            }
        });
    }

    /**
     * The checks run in order, so a commenter flagged both rzs and expert opens the support home
     * page; an expert opens the doctor detail with createBy as doctorId; anyone else only gets a
     * short toast.
     */
    private void isEnter() {
        if (rzs) {
            SupportHomePageActivity.start(this, createBy, id, createByName);
        } else if (expert) {
            Intent intent = new Intent(this, DoctorDetailActivity1.class);
            intent.putExtra("doctorId", createBy);
            launchByRightToLeftAnim(intent);
        } else {
            ToastUtils.showShort("本用户不是专家和入驻商");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(this).destroy("updateDoctorCommentListTo");
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        // indexPage is inherited from the base list activity, so the base class decides which page
        // this call fetches.
        getApi().getCommentList(getDBHelper().getToken(), articleId, indexPage, pageCallback);
    }

    @Override
    public void loadData(List<Comment> list) {
        // The list argument is not read here; the adapter redraws from the item list it was built
        // with.
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getArticleId() {
        return articleId;
    }

    @Override
    public void feedbackSuccess(Comment comment) {
        // Inserting at index 0 puts the newly posted comment at the top, ahead of the loaded
        // pages, and then the whole list is redrawn.
        mItems.add(0, comment);
        adapter.notifyDataSetChanged();
    }
}
