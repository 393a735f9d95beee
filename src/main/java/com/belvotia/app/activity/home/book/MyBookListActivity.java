/*
 * Shows the user's bookshelf as a three-column grid, followed by an add tile that leads to
 * ReadBookActivity. Tapping a book opens it when it is readable; otherwise a dialog offers to open
 * its goods page.
 */
package com.belvotia.app.activity.home.book;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.goods.GoodsDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.book.MyBookListAdapter;
import com.belvotia.app.base.BaseAllListActivity;
import com.belvotia.app.model.book.MyReadBookList;
import com.belvotia.app.utils.ActivityStack;
import com.pribevia.refreshlayout.util.DensityUtil;

import java.util.List;

/**
 * 书架
 */
public class MyBookListActivity extends BaseAllListActivity<MyReadBookList> implements CommonItemClickListener {

    private MyBookListAdapter adapter;

    @Override
    public void initView() {
        setDefaultBar("书架");
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // The 6dp side padding matches the 6dp spacing passed to the item decoration.
        recyclerView.setPadding(DensityUtil.dp2px(6F), 0, DensityUtil.dp2px(6F), 0);
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(6F), DensityUtil.dp2px(6F)));
        adapter = new MyBookListAdapter(getItems());
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestData(ListCallBack listCallBack) {
        getApi().getMyBookList(getDBHelper().getToken(), listCallBack);
    }

    @Override
    public void loadData(List<MyReadBookList> items) {
        // Appends a placeholder entry with needAdd set to the end of the displayed list, so the
        // last grid cell is the add tile. onItemClick tells it apart from real books by that flag.
        MyReadBookList book = new MyReadBookList();
        book.needAdd = true;
        getItems().add(book);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        MyReadBookList book = adapter.getItem(position);
        if (book.needAdd) {
            // An existing ReadBookActivity is closed through ActivityStack before a new one is
            // launched, and the shelf then closes itself.
            ActivityStack.getInstance().finishActivity(ReadBookActivity.class);
            launchByRightToLeftAnim(ReadBookActivity.class);
            finish();
        } else if (book.read) {//可以查看
            ReadBookDetailActivity.goReadBook(this, book.journalId, book.journalName);

        }else {//不可观看,跳转到商品详情
            // Both dialog choices dismiss the dialog and close the shelf. The purchase choice
            // first opens the goods detail for the book's goodsId and productId.
            showOkCancelDialog("温馨提示", "此读刊需要付费后才能观看", "前往购买",
                    dialog -> {
                        //前往购买
                        dialog.dismiss();
                        GoodsDetailActivity.startGoodsDetail(this, book.goodsId, book.productId);
                        finish();
                    }, "不购买", dialog -> {
                        //不购买
                        dialog.dismiss();
                        finish();
                    });
        }
    }


}
