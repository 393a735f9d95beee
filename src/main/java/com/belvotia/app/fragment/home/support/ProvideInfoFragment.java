/*
 * Shows a paged list of selling posts for the company of the hosting SupportHomePageActivity,
 * spaced by an item decoration, and opens the article detail for a tapped post. initView wires the
 * layout manager, adapter and click listener before any data arrives. requestData builds the page
 * query from the page index, the sell menu id held by the DB helper, a page size of 10 and the
 * host's creator id.
 */
package com.belvotia.app.fragment.home.support;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvotia.app.R;
import com.belvotia.app.activity.support.SupportHomePageActivity;
import com.belvotia.app.activity.support.SupportInfoArticleDetailActivity;
import com.belvotia.app.adapter.base.CommonItemClickListener;
import com.belvotia.app.adapter.base.SpaceItemDecoration;
import com.belvotia.app.adapter.support.ProvideInfoAdapter;
import com.belvotia.app.base.BaseListFragment;
import com.belvotia.app.callback.PageCallback;
import com.belvotia.app.model.support.SellListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProvideInfoFragment extends BaseListFragment<SellListBean> implements CommonItemClickListener {
    private ProvideInfoAdapter adapter;

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setBackgroundResource(R.color.content);
        // The adapter wraps the base class's item list, so loadData only has to notify it.
        adapter = new ProvideInfoAdapter(getItems());
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 10));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData(List<SellListBean> datas) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(PageCallback pageCallback) {
        Map<String, Object> map = new HashMap<>();
        map.put("indexPage", indexPage);
        map.put("menuId", getDBHelper().sellId);
        map.put("pageSize", 10);
        // Throws if the fragment is detached or is hosted by a different activity type.
        map.put("userId", ((SupportHomePageActivity) Objects.requireNonNull(getActivity())).createBy);
        getApi(stateLayout).getProvideInfoList(getDBHelper().getToken(), map, pageCallback);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        SellListBean item = adapter.getItem(position);
        // Taps on a position with no item are ignored.
        if (item != null) {
            SupportInfoArticleDetailActivity.startSupportDetail(mActivity, item.getId() + "");
        }
    }
}
