/*
 * Collects a reply to an existing comment and posts it through the base fragment's API. The host
 * must call setComment before the user submits, because replyCommend reads the article id and the
 * parent id from it; setListener is optional. ButterKnife binds the input and the two buttons in
 * onCreateDialog, and the binding is released in onDestroyView. On success the new reply is
 * wrapped in a Comment, passed to the listener, and the dialog closes. On error the message is
 * shown and the dialog stays open for another try.
 */
package com.belvotia.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvotia.app.R;
import com.belvotia.app.base.BaseDialogFragment;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.comment.Comment;
import com.belvotia.app.utils.DeviceUtil;
import com.belvotia.app.utils.ToastUtil;

public class ReplyCommendDialog extends BaseDialogFragment {

    Unbinder unbinder;
    @BindView(R.id.et_reply)
    EditText etReply;
    private Dialog dialog;

    private Comment comment;
    private CommendListener mListener;

    /**
     * btn_p submits. btn_n closes without posting, allowing state loss so the close still works
     * after the host has saved its state.
     */
    @OnClick({R.id.btn_p, R.id.btn_n})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_p:
                replyCommend();
                break;
            case R.id.btn_n:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        //除去dialog标题，也可以在style中去除
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化dialog的布局view
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_reply_commend, null);
        unbinder = ButterKnife.bind(this, view);
        //设置dialog显示View及其布局参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(getActivity()) * 1, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike the other dialogs, this content spans the full screen width.
        dialog.setContentView(view, lp);
        dialog.setCancelable(false);
        return dialog;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setListener(CommendListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * An empty input shows a toast and sends no request. Both ids are sent as strings, made by
     * appending an empty string to the numbers.
     */
    private void replyCommend() {
        String commentContent = etReply.getText().toString();
        if (TextUtils.isEmpty(commentContent)) {
            ToastUtil.showMessage("评论内容不能为空");
            return;
        }
        showProgressDialog("提交评论中...");
        getApi().postComment(getDBHelper().getToken(),
                comment.getComment().getArticleId() + "",
                commentContent,
                comment.getComment().getId() + "",
                new BaseCallback<Comment.CommentBean>() {
                    @Override
                    public void onSuccess(Comment.CommentBean data) {
                        super.onSuccess(data);

                        // The progress dialog is removed first on both paths, so it never outlives
                        // the request.
                        removeProgressDialog();
                        if (mListener != null) {
                            Comment mCommend = new Comment();
                            mCommend.setComment(data);
                            mCommend.setChildren(mCommend);
                            mListener.commendSuccess(mCommend);
                        }

                        ToastUtil.showMessage("评论成功");
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);

                        removeProgressDialog();
                        ToastUtil.showMessage(msg);
                    }
                });
    }

    public interface CommendListener {
        void commendSuccess(Comment comment);
    }
}
