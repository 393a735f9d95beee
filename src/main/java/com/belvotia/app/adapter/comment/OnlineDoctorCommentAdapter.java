/*
 * Binds Comment entries to item_online_doctor_comment_parent rows: a resident label in tv_expert,
 * a level badge, avatar, author, time, text, and child replies inflated from item_comment_child.
 * Unlike the other comment adapters, a successful reply from ReplyCommendDialog does not change
 * this adapter's data. It sends two broadcasts instead, and the refreshed list comes from whatever
 * receives them. Avatar taps reach an optional ClickListener.
 */
package com.belvotia.app.adapter.comment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.dialog.ReplyCommendDialog;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.utils.BroadcastManager;

import java.util.List;

/**
 * 专家咨询的回复
 */
public class OnlineDoctorCommentAdapter extends CommonAdapter<Comment, BaseViewHolder> {

    /**
     * Created on the first bind from mContext and reused for all child rows.
     */
    private LayoutInflater layoutInflater;


    /**
     * Provides the fragment manager for the reply dialog and the context for the broadcasts.
     */
    private BaseActivity baseActivity;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private ClickListener listener;

    public OnlineDoctorCommentAdapter(BaseActivity baseActivity, @Nullable List<Comment> data) {
        super(R.layout.item_online_doctor_comment_parent, data);
        this.baseActivity = baseActivity;
    }

    /**
     * Puts the comment at the top, at index 0, and rebinds every row.
     */
    public void addComment(Comment comment) {
        mData.add(0, comment);
        notifyDataSetChanged();
    }


    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        if (layoutInflater == null)
            layoutInflater = LayoutInflater.from(mContext);


        Comment.CommentBean comment = item.getComment();
        boolean rzs = comment.isRzs();
        comment.isExpert();
        // The label goes into tv_expert; setting empty text otherwise clears a recycled row.
        if (rzs) {
            helper.setText(R.id.tv_expert, "入驻商");
        } else {
            helper.setText(R.id.tv_expert, "");
        }

        ImageView ivVip = helper.getView(R.id.iv_vip);
        // A null or empty level-picture URL hides the badge; any other value is loaded by Glide.
        if (TextUtils.isEmpty(comment.getUserLevelPic())) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(ivVip).load(comment.getUserLevelPic()).into(ivVip);
        }

        helper.setAvatar(R.id.iv_portrait, comment.getAvatar());


        helper.setText(R.id.tv_user_name, comment.getCreateByName());
        helper.setText(R.id.tv_comment_time, comment.getCreateTime());
        helper.setText(R.id.tv_comment, comment.getContent());
        helper.getView(R.id.btn_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyCommend(item);
            }
        });
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        // The listener field is checked at tap time, so it can be set after binding; a null
        // listener means no action.
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(comment);
            }
        });


        List<Comment> children = item.getChildren();


        LinearLayout llChildComment = helper.getView(R.id.ll_child_comment);
        // Old reply views are removed because this row may have shown another comment.
        llChildComment.removeAllViews();

        if (children != null && children.size() > 0) {
            //子评论在布局中添加。
            for (Comment child : children) {
                View childView = layoutInflater.inflate(R.layout.item_comment_child, null, false);
                // Uses CommentAdapter.ViewHolder, which also looks up tv_identity for the resident
                // label.
                CommentAdapter.ViewHolder childHolder = new CommentAdapter.ViewHolder(childView);
                Comment.CommentBean childComment = child.getComment();
                boolean rzs1 = childComment.isRzs();
                // A new child view is inflated each time, so the label is only switched on, never
                // reset.
                if (rzs1) {
                    childHolder.tv_identity.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(childComment.getUserLevelPic())) {
                    childHolder.ivVip.setVisibility(View.GONE);
                } else {
                    childHolder.ivVip.setVisibility(View.VISIBLE);
                    Glide.with(childHolder.ivVip).load(childComment.getUserLevelPic()).into(childHolder.ivVip);
                }
                childHolder.tvCommentName.setText(childComment.getCreateByName());//回复人
                childHolder.tvCommentContent.setText(childComment.getContent());//回复内容
                llChildComment.addView(childView);
            }
        }

    }

    /**
     * Opens a new ReplyCommendDialog for this comment and commits it synchronously, allowing state
     * loss.
     */
    private void replyCommend(Comment comment) {
        FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();
        ReplyCommendDialog replyCommendDialog = new ReplyCommendDialog();
        replyCommendDialog.setComment(comment);
        replyCommendDialog.setListener(new ReplyCommendDialog.CommendListener() {
            @Override
            public void commendSuccess(Comment data) {
                // The reply is not added to this adapter's data; refreshing depends on the
                // receivers of these two broadcast actions.
                BroadcastManager.getInstance(baseActivity).sendBroadcast("updateDoctorCommentList");
                BroadcastManager.getInstance(baseActivity).sendBroadcast("updateDoctorCommentListTo");
            }
        });
        ft.add(replyCommendDialog, "");
        ft.commitNowAllowingStateLoss();

    }


    public interface ClickListener {
        void onClick(Comment.CommentBean comment);
    }


    static class ViewHolder {
        View view;
        TextView tvExpert;
        TextView tvCommentName;
        TextView tvCommentContent;
        ImageView ivVip;

        ViewHolder(View view) {
            this.view = view;
            tvExpert = view.findViewById(R.id.tv_expert);
            tvCommentName = view.findViewById(R.id.tv_comment_name);
            tvCommentContent = view.findViewById(R.id.tv_comment_content);
            ivVip = view.findViewById(R.id.iv_vip);
        }
    }
}
