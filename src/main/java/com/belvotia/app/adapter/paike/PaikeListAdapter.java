/*
 * Binds ranked vote entries to list rows and lets the user vote from each row. convert fills the
 * row and wires its vote button to vote for that item. vote goes through the hosting activity for
 * the progress dialog, the API call and the stored token. On success it raises the local count and
 * redraws the list.
 */
package com.belvotia.app.adapter.paike;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.base.BaseActivity;
import com.belvotia.app.callback.BaseCallback;
import com.belvotia.app.model.paike.PaikeList;
import com.belvotia.app.utils.ToastUtil;

import java.util.List;

public class PaikeListAdapter extends CommonAdapter<PaikeList, BaseViewHolder> {

    private BaseActivity mActivity;

    public PaikeListAdapter(BaseActivity activity, @Nullable List<PaikeList> data) {
        super(R.layout.item_paike_list, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, PaikeList item) {
        holder.setText(R.id.tv_title, item.title);
        holder.setRoundImg(mContext, R.id.iv_img, item.img);
        holder.setText(R.id.tv_rank, item.ranking + "");
        // A null or empty author shows a placeholder after the label instead of a bare label.
        if (!TextUtils.isEmpty(item.author))
            holder.setText(R.id.tv_author, "作者：" + item.author);
        else
            holder.setText(R.id.tv_author, "作者：暂无");
        holder.setText(R.id.tv_no, "编号：" + item.number);
        holder.setText(R.id.btn_vote, item.voteTotal+" 投票");
        TextView btnVote = holder.getView(R.id.btn_vote);
        // The listener is reset on every bind because rows are recycled, so the button always
        // votes for the item now shown.
        btnVote.setOnClickListener((v) -> vote(item));
    }

    public void vote(PaikeList item) {
        mActivity.showProgressDialog("投票中...");
        mActivity.getApi().votePaike(mActivity.getDBHelper().getToken(), "" + item.vid, new BaseCallback(){
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                mActivity.removeProgressDialog();
                // Only the local count changes, with no refetch: a total of 12 becomes 13, and the
                // redraw shows it.
                item.voteTotal++;
                notifyDataSetChanged();
                ToastUtil.showMessage("投票成功");
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // The dialog is removed on both paths, so a failed request does not leave it on
                // screen.
                mActivity.removeProgressDialog();
                ToastUtil.showMessage(msg);
            }
        });
    }
}
