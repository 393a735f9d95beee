/*
 * Binds reading-list entries to item_read_book_list rows. A normal entry shows its name and cover
 * image. An entry flagged needAdd becomes a fixed-label add tile, with the image and add views
 * toggled the opposite way.
 */
package com.belvotia.app.adapter.book;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.book.ReadBookList;

import java.util.List;

public class BookListAdapter extends CommonAdapter<ReadBookList, BaseViewHolder> {


    public BookListAdapter(@Nullable List<ReadBookList> data) {
        super(R.layout.item_read_book_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReadBookList item) {
        // Both branches set both views, so a recycled row never keeps the other kind's visibility.
        if (!item.needAdd) {
            helper.setGone(R.id.iv_img, true);
            helper.setGone(R.id.iv_add, false);
            helper.setText(R.id.tv_name, item.name);
            helper.setImg(R.id.iv_img, item.cover);
        } else {
            helper.setText(R.id.tv_name, "逛书城");
            helper.setGone(R.id.iv_img, false);
            helper.setGone(R.id.iv_add, true);
        }
    }
}
