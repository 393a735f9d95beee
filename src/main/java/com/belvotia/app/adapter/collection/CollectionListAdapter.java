/*
 * Binds collected articles to item_collect_list rows, filling in the title, cover image, watch
 * count and creation date.
 */
package com.belvotia.app.adapter.collection;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.collection.CollectionList;

import java.util.List;

public class CollectionListAdapter extends CommonAdapter<CollectionList, BaseViewHolder> {


    public CollectionListAdapter(@Nullable List<CollectionList> data) {
        super(R.layout.item_collect_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionList item) {

        helper.setText(R.id.tv_title, item.getArticleTitle());
        helper.setImg(R.id.iv_img, item.getArticleImgUrl());
        // The watch count is turned into its decimal String before being set as text.
        helper.setText(R.id.tv_watch_num,item.getWatchNum()+"");
        helper.setText(R.id.tv_date,item.getCreateDate());

    }
}
