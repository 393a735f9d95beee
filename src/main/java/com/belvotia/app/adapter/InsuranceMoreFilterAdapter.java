/*
 * Renders insurance filter categories, each row holding a title and a three-column grid of options
 * run by a nested MultipleSelectionAdapter. One map from category row position to chosen option
 * indices is seeded from a JSON string and kept current by each nested adapter's check callback.
 * getSelectedItem resolves the map into FilterData objects, each tagged with its category's type,
 * and getSelectDataMap returns the live map.
 */
package com.belvotia.app.adapter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.BaseFlowBean;
import com.belvotia.app.model.InsuranceMoreFilter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceMoreFilterAdapter extends CommonAdapter<InsuranceMoreFilter, BaseViewHolder> {
    private Context mContext;
    /**
     * Maps an outer row position to option indices within that category. For example, {2:[0]}
     * means the first option of the third category is chosen.
     */
    private Map<Integer, List<Integer>> mSelectDataMap;
    private List<InsuranceMoreFilter> mList;
    private boolean singleSelect;

    /**
     * Without the flag, singleSelect stays false and each category allows several choices.
     */
    public InsuranceMoreFilterAdapter(Context context, @Nullable List<InsuranceMoreFilter> data, String selectData) {
        super(R.layout.item_insurance_category, data);
        mContext = context;
        mList = data;
        // A null Gson result, as from null input, is replaced by an empty map so later get and put
        // calls have a map to work on.
        mSelectDataMap = new Gson().fromJson(selectData, new TypeToken<Map<Integer, List<Integer>>>() {
        }.getType());
        if (mSelectDataMap == null) {
            mSelectDataMap = new HashMap<>();
        }

    }

    public InsuranceMoreFilterAdapter(Context context, @Nullable List<InsuranceMoreFilter> data, String selectData, boolean singleSelect) {
        super(R.layout.item_insurance_category, data);
        mContext = context;
        mList = data;
        this.singleSelect = singleSelect;
        mSelectDataMap = new Gson().fromJson(selectData, new TypeToken<Map<Integer, List<Integer>>>() {
        }.getType());
        if (mSelectDataMap == null) {
            mSelectDataMap = new HashMap<>();
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, InsuranceMoreFilter item) {

        holder.setText(R.id.tv_category_name, item.getName());
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The nested adapter is rebuilt on every bind and seeded with this row's stored indices,
        // and a missing entry means nothing is checked.
        MultipleSelectionAdapter adapter = new MultipleSelectionAdapter(item.getList(), mSelectDataMap.get(holder.getAdapterPosition()), singleSelect);
        adapter.setCheckListener(new MultipleSelectionAdapter.CheckListener() {
            @Override
            public void check(boolean single, boolean check, int position) {
                // The row position is taken from the holder when the click happens. A new list is
                // made for a category that has no entry yet.
                List<Integer> list = mSelectDataMap.get(holder.getAdapterPosition());
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (single) {
                    // Single mode keeps only the latest choice. For example, [1] followed by a
                    // click on option 3 gives [3].
                    list.clear();
                }
                if (check) {
                    list.add(position);
                } else {
                    // Boxing the position selects remove(Object), so the stored value is removed
                    // rather than the element at that list index.
                    list.remove(Integer.valueOf(position));
                }
                // The list is stored back because it may be a new one created above.
                mSelectDataMap.put(holder.getAdapterPosition(), list);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Goes through categories in order and collects the FilterData at each stored index. setType
     * is called on the objects held in mList, so each keeps its category's type after the call
     * returns.
     */
    public ArrayList<InsuranceMoreFilter.FilterData> getSelectedItem() {

        ArrayList<InsuranceMoreFilter.FilterData> selectList = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {

            List<Integer> list = mSelectDataMap.get(i);
            if (list != null) {
                InsuranceMoreFilter insuranceMoreFilter = mList.get(i);
                List<InsuranceMoreFilter.FilterData> speciesList = insuranceMoreFilter.getList();
                for (Integer position : list) {
                    InsuranceMoreFilter.FilterData filterData = speciesList.get(position);
                    filterData.setType(insuranceMoreFilter.getType());
                    selectList.add(filterData);
                }
            }
        }
        return selectList;
    }

    public Map<Integer, List<Integer>> getSelectDataMap() {
        return mSelectDataMap;
    }
}
