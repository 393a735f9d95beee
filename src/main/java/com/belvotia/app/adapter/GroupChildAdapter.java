/*
 * Renders a list of groups, each row holding a title and a three-column grid of options run by a
 * nested MultipleSelectionAdapter. All selections live in one map from group row position to
 * option indices within that group. The map is seeded from a JSON string and updated by each
 * nested adapter's check callback. getSelectedItem turns the map back into option beans, and
 * getSelectDataMap returns the live map itself.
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
import com.belvotia.app.model.BaseFlowGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChildAdapter  extends CommonAdapter<BaseFlowGroup, BaseViewHolder> {
    private Context mContext;
    /**
     * Keys are outer row positions and values are option indices within that group's list. For
     * example, {0:[1,2]} means options 1 and 2 of group 0 are chosen.
     */
    private Map<Integer, List<Integer>> mSelectDataMap;
    private List<? extends BaseFlowGroup> mList;
    private boolean singleSelect;

    /**
     * This constructor leaves singleSelect false, so each group allows several choices.
     */
    public GroupChildAdapter(Context context, @Nullable List<BaseFlowGroup> data, String selectData) {
        super(R.layout.item_insurance_category, data);
        mContext = context;
        mList=data;
        // When Gson yields null, as it does for null input, the code falls back to an empty map so
        // the lookups below never hit a null map.
        mSelectDataMap = new Gson().fromJson(selectData,new TypeToken<Map<Integer, List<Integer>>>() {}.getType());
        if(mSelectDataMap==null){
            mSelectDataMap  = new HashMap<>();
        }

    }

    public GroupChildAdapter(Context context, @Nullable List<BaseFlowGroup> data, String selectData,boolean singleSelect) {
        super(R.layout.item_insurance_category,data);
        mContext = context;
        mList=data;
        this.singleSelect=singleSelect;
        mSelectDataMap = new Gson().fromJson(selectData,new TypeToken<Map<Integer, List<Integer>>>() {}.getType());
        if(mSelectDataMap==null){
            mSelectDataMap  = new HashMap<>();
        }
    }

    @Override
    protected void convert(final BaseViewHolder holder, BaseFlowGroup item) {

        holder.setText(R.id.tv_category_name,item.getName());
        RecyclerView recyclerView = holder.getView(R.id.recycler_view);

        // Each bind builds a fresh layout manager and nested adapter. The nested adapter is seeded
        // from this row's map entry, and a missing entry means nothing is checked yet.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3));
        MultipleSelectionAdapter adapter = new MultipleSelectionAdapter(item.getList(),mSelectDataMap.get(holder.getAdapterPosition()),singleSelect);
        adapter.setCheckListener(new MultipleSelectionAdapter.CheckListener() {
            @Override
            public void check(boolean single,boolean check, int position) {
                // The position is read from the holder at click time, not captured at bind, so it
                // reflects where the row is when the click happens.
                List<Integer> list = mSelectDataMap.get(holder.getAdapterPosition());
                if (list == null){
                    list= new ArrayList<>();
                }
                // In single mode, earlier choices are dropped first. For example, [0] followed by
                // a click on option 2 becomes [2].
                if (single){
                    list.clear();
                }
                if (check){
                    list.add(position);
                }else{
                    // Integer.valueOf makes this remove(Object), which drops the value, rather
                    // than remove(int), which would drop by list index.
                    list.remove(Integer.valueOf(position));
                }
                // The list is put back because a new one may have been created above for a group
                // with no entry yet.
                mSelectDataMap.put(holder.getAdapterPosition(),list);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Walks groups in order and, for each group with an entry, appends the beans at the stored
     * indices. Within a group they come in the order they were recorded.
     */
    public ArrayList<BaseFlowBean> getSelectedItem(){

        ArrayList<BaseFlowBean> selectList = new ArrayList<>();

        for (int i = 0; i< mList.size(); i++){

            List<Integer> list = mSelectDataMap.get(i);
            if (list != null){
                List<BaseFlowBean> speciesList = mList.get(i).getList();
                for (Integer position:list) {
                    selectList.add(speciesList.get(position));
                }
            }
        }
        return selectList;
    }

    public Map<Integer, List<Integer>> getSelectDataMap(){
        return mSelectDataMap;
    }
}
