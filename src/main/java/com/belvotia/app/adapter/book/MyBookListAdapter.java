/*
 * Binds the user's reading-list entries to item_read_book_list rows, showing a journal's name and
 * cover for normal entries. An entry flagged needAdd becomes a fixed-label add tile.
 */
package com.belvotia.app.adapter.book;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.book.MyReadBookList;

import java.util.List;

public class MyBookListAdapter extends CommonAdapter<MyReadBookList, BaseViewHolder> {


    public MyBookListAdapter(@Nullable List<MyReadBookList> data) {
        super(R.layout.item_read_book_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyReadBookList item) {
        // Both branches set the image and add views, so a recycled row never keeps the other
        // kind's visibility.
        if (!item.needAdd) {
            helper.setGone(R.id.iv_img, true);
            helper.setGone(R.id.iv_add, false);
            helper.setText(R.id.tv_name, item.journalName);
            helper.setImg(R.id.iv_img, item.journalCover);
        } else {
            helper.setText(R.id.tv_name, "逛书城");
            helper.setGone(R.id.iv_img, false);
            helper.setGone(R.id.iv_add, true);
        }
    }
}
