/*
 * Binds comments to item_comment_parent1 rows in the same way as CommentAdapter: author name,
 * time, text, avatar, a resident label, a level badge, a reply button, and replies inflated from
 * item_comment_child beneath each comment. A reply posted through ReplyCommendDialog is appended
 * to the parent's children, and the list is rebound. Avatar taps go to an optional ClickListener,
 * and child rows are bound through CommentAdapter.ViewHolder.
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

import java.util.List;

public class CommonCommentAdapter extends CommonAdapter<Comment, BaseViewHolder> {

    /**
     * Created lazily from mContext on the first bind and then reused.
     */
    private LayoutInflater layoutInflater;


    /**
     * Its fragment manager hosts the reply dialog.
     */
    private BaseActivity baseActivity;

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    private ClickListener listener;

    public CommonCommentAdapter(BaseActivity baseActivity, @Nullable List<Comment> data) {
        super(R.layout.item_comment_parent1, data);
        this.baseActivity = baseActivity;
    }

    /**
     * Inserts at position 0 so the newest comment is on top; notifyDataSetChanged rebinds every
     * row.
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
        comment.getCreateBy();
        helper.setAvatar(R.id.iv_portrait, comment.getAvatar());
        boolean rzs = comment.isRzs();
        comment.isExpert();
        // Text is set in both branches so recycled rows never keep an earlier label.
        if (rzs) {
            helper.setText(R.id.tv_resident, "入驻商");
        } else {
            helper.setText(R.id.tv_resident, "");
        }
        // listener is read at tap time, and a null listener makes the tap do nothing.
        helper.getView(R.id.iv_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(comment);
            }
        });
        helper.setText(R.id.tv_user_name, comment.getCreateByName());
        helper.setText(R.id.tv_comment_time, comment.getCreateTime());
        helper.setText(R.id.tv_comment, comment.getContent());

        ImageView ivVip = helper.getView(R.id.iv_vip);
        // A null or empty level-picture URL hides the badge; otherwise Glide loads it into the
        // view.
        if (TextUtils.isEmpty(comment.getUserLevelPic())) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            Glide.with(ivVip).load(comment.getUserLevelPic()).into(ivVip);
        }

        helper.getView(R.id.btn_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyCommend(item);
            }
        });

        List<Comment> children = item.getChildren();


        LinearLayout llChildComment = helper.getView(R.id.ll_child_comment);
        // Clearing first keeps a recycled row from showing the replies of the comment it held
        // before.
        llChildComment.removeAllViews();

        if (children != null && children.size() > 0) {
            //子评论在布局中添加。
            for (Comment child : children) {
                View childView = layoutInflater.inflate(R.layout.item_comment_child, null, false);
                // CommentAdapter's holder also looks up tv_identity, which the identity label
                // below needs.
                CommentAdapter.ViewHolder childHolder = new CommentAdapter.ViewHolder(childView);
                Comment.CommentBean childComment = child.getComment();
                boolean rzs1 = childComment.isRzs();
                // Each child view is freshly inflated, so the label is only ever switched on and
                // otherwise keeps the layout's default.
                if (rzs1) {
                    childHolder.tv_identity.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(childComment.getUserLevelPic())) {
                    childHolder.ivVip.setVisibility(View.GONE);
                } else {
                    childHolder.ivVip.setVisibility(View.VISIBLE);
                    Glide.with(childHolder.ivVip).load(childComment.getUserLevelPic()).into(childHolder.ivVip);
                }
                childHolder.tvCommentName.setText(childComment.getCreateByName());
                childHolder.tvCommentContent.setText(childComment.getContent());
                llChildComment.addView(childView);
            }
        }

    }

    /**
     * Builds a new dialog for the tapped comment and commits it synchronously while allowing state
     * loss, so the commit also goes through after the activity has saved its state.
     */
    private void replyCommend(Comment comment) {
        FragmentTransaction ft = baseActivity.getSupportFragmentManager().beginTransaction();
        ReplyCommendDialog replyCommendDialog = new ReplyCommendDialog();
        replyCommendDialog.setComment(comment);
        replyCommendDialog.setListener(new ReplyCommendDialog.CommendListener() {
            @Override
            public void commendSuccess(Comment data) {
                // The reply joins this comment's children, so the following rebind inflates a row
                // for it.
                comment.getChildren().add(data);
                notifyDataSetChanged();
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
        ImageView ivVip;
        TextView tvCommentName;
        TextView tvCommentContent;

        ViewHolder(View view) {
            this.view = view;
            ivVip = view.findViewById(R.id.iv_vip);
            tvCommentName = view.findViewById(R.id.tv_comment_name);
            tvCommentContent = view.findViewById(R.id.tv_comment_content);
        }
    }
}
