/*
 * Shows each notice as two labelled lines, a title and a body, with the body text taken from the
 * model's getContext getter.
 */
package com.belvotia.app.adapter.mine;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.NoticeList;

import java.util.List;

public class NoticeListAdapter extends CommonAdapter<NoticeList, BaseViewHolder> {

    public NoticeListAdapter(@Nullable List<NoticeList> data) {
        super(R.layout.item_notice_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeList item) {
        helper.setText(R.id.tv_title, "标题：" + item.getTitle());
        helper.setText(R.id.tv_content, "内容：" + item.getContext());
    }

}
