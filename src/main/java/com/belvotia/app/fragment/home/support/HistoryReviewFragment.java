/*
 * Shows a paged list of comment entries for the company of the hosting SupportHomePageActivity,
 * and opens the detail screen for a tapped entry. Each request sends the page index, a fixed menu
 * id, a page size of 10 and the host's creator id. The list is redrawn by notifying an adapter
 * that wraps the base class's items.
 */
package com.belvotia.app.fragment.home.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.support.SupportCommentAdapter;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.support.SupportCommentBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HistoryReviewFragment extends BaseListFragment<SupportCommentBean> implements CommonItemClickListener {

  private SupportCommentAdapter adapter;

  @Override
  public void initView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setBackgroundResource(R.color.content);
    adapter = new SupportCommentAdapter(getItems());
    recyclerView.addItemDecoration(new SpaceItemDecoration(0, 10));
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void loadData(List<SupportCommentBean> datas) {
    adapter.notifyDataSetChanged();
  }

  /**
   * Same query shape as the buying and provide lists, but the menuId is fixed here instead of
   * being read from the DB helper.
   */
  @Override
  public void requestData(PageCallback pageCallback) {
    Map<String, Object> map = new HashMap<>();
    map.put("indexPage", indexPage);
    map.put("menuId", 89);
    map.put("pageSize", 10);
    // Casting getActivity ties this fragment to SupportHomePageActivity as host; requireNonNull
    // throws if the fragment is detached.
    map.put("userId", ((SupportHomePageActivity) Objects.requireNonNull(getActivity())).createBy);
    getApi(stateLayout).getComment(getDBHelper().getToken(), map, pageCallback);
  }

  @Override
  public void onItemClick(View itemView, int position) {
    SupportCommentBean item = adapter.getItem(position);
    // The item id is sent as a string built by concatenation.
    SupportInfoArticleDetailActivity.startSupportDetail(mActivity, "" + item.getId());
  }
}
