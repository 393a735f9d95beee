/*
 * Lists the books of one type and year in a three-column grid and opens a detail screen when one
 * is tapped. initView reads the type and year from the arguments bundle. refreshList(year)
 * replaces the year and reloads, and requestData sends both values to the API. Loading more is
 * turned off on the refresh layout.
 */
package com.belvotia.app.fragment.home.book;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.home.book.ReadBookDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.book.BookListAdapter;
import com.belvotia.app.base.BaseAllListFragment;
import com.belvotia.app.model.book.ReadBookList;
import com.pribevia.refreshlayout.util.DensityUtil;

import java.util.List;

public class ReadBookListFragment extends BaseAllListFragment<ReadBookList> implements CommonItemClickListener {
  private String type;
  private String currentYear;
  private BookListAdapter adapter;

  /**
   * The values go into the arguments bundle rather than fields, so they survive the system
   * recreating the fragment.
   */
  public static ReadBookListFragment getInstace(String type, String year) {
    ReadBookListFragment fragment = new ReadBookListFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    bundle.putString("year", year);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Only the year changes; the type stays the one given at creation.
   */
  public void refreshList(String year) {
    currentYear = year;
    refreshList();
  }

  @Override
  public void initView() {
    type = getArguments().getString("type");
    currentYear = getArguments().getString("year");
    refreshLayout.setLoadingMoreEnabled(false);
    recyclerView.setBackgroundResource(R.color.white);
    recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
    // The 6 dp side padding, converted to pixels, pairs with the 6 dp item decoration around the
    // grid cells.
    recyclerView.setPadding(DensityUtil.dp2px(6), 0, DensityUtil.dp2px(6), 0);
    recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dp2px(6), DensityUtil.dp2px(6)));
    adapter = new BookListAdapter(getItems());
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void requestData(BaseAllListFragment<ReadBookList>.ListCallBack pageCallback) {
    getApi().getReadBookList(getDBHelper().getToken(), type, currentYear, listCallBack);
  }

  @Override
  public void loadData(List<ReadBookList> datas) {
    // The adapter was built over getItems(), so here it is only told to redraw.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(View itemView, int position) {
    ReadBookList item = adapter.getItem(position);
    // Type "3" opens the enterprise variant of the detail screen; every other type opens the
    // standard reader. Concatenating with an empty string turns the id into a string.
    if ("3".equals(type)) {
      ReadBookDetailActivity.goReadBookEnterprise(mActivity, item.id + "", item.name);
    } else {
      ReadBookDetailActivity.goReadBook(mActivity, item.id + "", item.name);
    }
  }
}
