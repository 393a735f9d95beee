/*
 * Shows a paged list of support articles for one menu type, optionally filtered by province and
 * vegetable category, and opens the article detail for a tapped item. The type comes from the
 * arguments bundle. setAttr stores new filter values and reloads through refreshClick. requestData
 * then adds only the filters that are set.
 */
package com.belvotia.app.fragment.home.support;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.support.SupportInfoListAdapter;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.support.SupportInfoList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportInfoFragment extends BaseListFragment<SupportInfoList> implements CommonItemClickListener {
  private String type;

  private SupportInfoListAdapter adapter;

  /**
   * Both filters start unset, so the first load sends no province or category key.
   */
  private int provinceId = -1;

  private int vegetableCategoryId = -1;

  public static SupportInfoFragment getInstance(String type) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    SupportInfoFragment fragment = new SupportInfoFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void initView() {
    type = getArguments().getString("type");
    recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
    recyclerView.setBackgroundResource(R.color.content);
    adapter = new SupportInfoListAdapter(getItems());
    adapter.setOnItemClickListener(this);
    recyclerView.setAdapter(adapter);
  }

  /**
   * Both values are replaced together, so passing -1 for one of them clears that filter before
   * refreshClick reloads.
   */
  public void setAttr(int provinceId, int vegetableCategoryId) {
    this.provinceId = provinceId;
    this.vegetableCategoryId = vegetableCategoryId;
    refreshClick();
  }

  @Override
  public void requestData(PageCallback pageCallback) {
    Map<String, Object> map = new HashMap<>();
    // -1 means no filter selected
    if (provinceId != -1) {
      map.put("province", provinceId);
    }
    if (vegetableCategoryId != -1) {
      map.put("vegetableCategory", vegetableCategoryId);
    }
    // menuId is the type string from the arguments and is always sent. For example, provinceId 5
    // with no category gives a query of province 5, menuId, indexPage and pageSize 10.
    map.put("menuId", type);
    map.put("indexPage", indexPage);
    map.put("pageSize", 10);
    getApi().getSupportInfoList(getDBHelper().getToken(), map, pageCallback);
  }

  @Override
  public void loadData(List<SupportInfoList> datas) {
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(View itemView, int position) {
    // The id is passed on as a string built by concatenation.
    SupportInfoList item = adapter.getItem(position);
    SupportInfoArticleDetailActivity.startSupportDetail(mActivity, item.getId() + "");
  }
}
