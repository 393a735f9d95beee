/*
 * Binds HistoryList entries to item_history_list rows, filling in the title, cover image, watch
 * count and creation date.
 */
package com.belvotia.app.adapter.collection;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.collection.HistoryList;

import java.util.List;

public class HistoryListAdapter extends CommonAdapter<HistoryList, BaseViewHolder> {


    public HistoryListAdapter(@Nullable List<HistoryList> data) {
        super(R.layout.item_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryList item) {

        helper.setText(R.id.tv_title, item.getArticleTitle());
        helper.setImg(R.id.iv_img, item.getArticleImgUrl());
        // The watch count is converted to its decimal String before being shown.
        helper.setText(R.id.tv_watch_num,item.getWatchNum()+"");
        helper.setText(R.id.tv_date,item.getCreateDate());


    }
}
