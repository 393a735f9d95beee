/*
 * Builds a filter panel where each row is a named group of tag chips in an AutoFlowLayout. Each
 * bind stores the row's chips in a map under the group key. Tapping a chip clears the others in
 * its group and toggles the tapped one, so clicks leave at most one chip selected per group.
 * getSelectMap reads the map back as group key to chosen text.
 */
package com.belvotia.app.adapter.online;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.online.FilterOnlineList;
import com.belvotia.app.widget.flow.AutoFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineFilterListAdapter extends CommonAdapter<FilterOnlineList, BaseViewHolder> {

    private LayoutInflater inflater;
    /**
     * Maps a group key to the chips last built for it. A rebind replaces that list, and two groups
     * with the same key overwrite each other.
     */
    private Map<String, List<TextView>> map = new HashMap<>();

    public OnlineFilterListAdapter(@Nullable List<FilterOnlineList> data) {
        super(R.layout.item_filter_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FilterOnlineList item) {
        // The inflater is created on the first bind and reused for all later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(mContext);
        }
        final List<TextView> textViewList = new ArrayList<>();
        helper.setText(R.id.tv_title, item.name);
        AutoFlowLayout autoFlowLayout = (AutoFlowLayout) helper.getView(R.id.tv_auto_gird_layout);
        // Old chips are cleared first because the row view may be recycled from another group.
        autoFlowLayout.removeAllViews();
        List<String> list = item.list;
        if (list != null && list.size() > 0) {
            for (final String text : list) {
                View inflate = inflater.inflate(R.layout.item_search_history, null, false);
                final TextView tv_key = inflate.findViewById(R.id.tv_key);
                tv_key.setText(text);
                tv_key.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<TextView> textViews = map.get(item.key);
                        if (textViews != null && textViews.size() > 0) {
                            for (TextView textView : textViews) {
                                // The tapped chip is skipped here. If it were cleared too, the
                                // check below would always find it unselected, so a second tap
                                // could never deselect it.
                                if (v == textView) continue;
                                textView.setSelected(false);
                                textView.setTextColor(mContext.getResources().getColor(R.color.black_87));
                            }
                        }
                        if (tv_key.isSelected()) {
                            tv_key.setSelected(false);
                            tv_key.setTextColor(mContext.getResources().getColor(R.color.black_87));
                        } else {
                            tv_key.setSelected(true);
                            tv_key.setTextColor(mContext.getResources().getColor(R.color.white));
                        }
                    }
                });
                textViewList.add(tv_key);
                autoFlowLayout.addView(inflate);
            }
            autoFlowLayout.refreshLayout();
        }
        // The key is stored even when the group has no chips, as an empty list.
        map.put(item.key, textViewList);
    }

    public Map<String, String> getSelectMap() {
        Map<String, String> selectMap = new HashMap<>();
        for (String key : map.keySet()) {
            List<TextView> textViewList = map.get(key);
            if (textViewList != null && textViewList.size() > 0) {
                for (TextView textView : textViewList) {
                    if (textView.isSelected()) {
                        selectMap.put(key, textView.getText().toString());
                        // Only the first selected chip in each group is taken; groups with none
                        // are left out of the result.
                        break;
                    }
                }
            }
        }
        return selectMap;
    }
}
