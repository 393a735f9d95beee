/*
 * Shows selectable name items and tracks which positions are checked in a SparseBooleanArray
 * seeded from a list of indices. A click toggles the clicked row. In single mode, other checked
 * rows are cleared first and every row is told to rebind, so at most the clicked one stays on.
 * Each change goes to an optional CheckListener, and checked rows can be read back as items, as a
 * first item or as index lists.
 */
package com.belvotia.app.adapter;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.belvotia.app.R;
import com.belvotia.app.adapter.base.BaseViewHolder;
import com.belvotia.app.adapter.base.CommonAdapter;
import com.belvotia.app.model.BaseFlowBean;

import java.util.ArrayList;
import java.util.List;

public class MultipleSelectionAdapter<T extends BaseFlowBean> extends CommonAdapter<T, BaseViewHolder> {

    /**
     * Keyed by adapter position, and positions never put read back as false.
     */
    private SparseBooleanArray mSelectedPositions ;
    private List<T>  mList = new ArrayList<>();
    private CheckListener mListener;
    /**
     * True means single-choice: a click clears every other checked position.
     */
    private boolean signalSelect = false;

    /**
     * Leaves signalSelect false, giving multi-choice behavior.
     */
    public MultipleSelectionAdapter(@Nullable List<T> data, List<Integer> selectedList) {
        super(R.layout.item_flow_text_view, data);
        mSelectedPositions = new SparseBooleanArray();
        mList=data;
        if (selectedList != null) {
            for (Integer i : selectedList) {
                mSelectedPositions.put(i,true);
            }
        }

    }

    public MultipleSelectionAdapter(@Nullable List<T> data, List<Integer> selectedList,boolean signalSelect) {
        super(R.layout.item_flow_text_view, data);
        mSelectedPositions = new SparseBooleanArray();
        mList=data;
        this.signalSelect=signalSelect;
        if (selectedList != null) {
            for (Integer i : selectedList) {
                mSelectedPositions.put(i,true);
            }
        }

    }

    public void setCheckListener(CheckListener listener){
        this.mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, BaseFlowBean item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked row is left as it was, so the toggle below can still switch it off.
                // With row 1 checked, clicking row 3 clears 1 and checks 3. Clicking row 1 again
                // unchecks it, leaving nothing selected.
                if (signalSelect){
                    clearChecked(holder.getAdapterPosition());
                }
                if (isItemChecked(holder.getAdapterPosition())) {
                    holder.itemView.setSelected(false);
                    setItemChecked(holder.getAdapterPosition(), false);
                } else {
                    holder.itemView.setSelected(true);
                    setItemChecked(holder.getAdapterPosition(), true);
                }
                if (mListener != null){
                    // isSelected was just set to the new state, so the listener receives whether
                    // this position is now checked.
                    mListener.check(signalSelect,holder.itemView.isSelected(), holder.getAdapterPosition());
                }
            }
        });
        holder.setText(R.id.tv_name, item.getName());
        // Selected state is set from the array on every bind because reused views keep the
        // previous row's state.
        holder.itemView.setSelected(isItemChecked(holder.getAdapterPosition()));
    }


    private void setItemChecked(int position, boolean isChecked) {
        mSelectedPositions.put(position, isChecked);
    }

    /**
     * Resets every checked flag and notifies every position with the "fixed" payload, whether or
     * not that position changed.
     */
    private void clearChecked() {
        for (int i=0; i<mList.size(); i++) {
            if (mSelectedPositions.get(i)) {
                mSelectedPositions.put(i, false);
            }
            notifyItemChanged(i,"fixed");
        }
    }

    private void clearChecked(int position) {
        for (int i=0; i<mList.size(); i++) {
            if (mSelectedPositions.get(i)&&i!=position) {
                mSelectedPositions.put(i, false);
            }
            notifyItemChanged(i,"fixed");
        }
    }

    /**
     * Results follow list order, that is ascending position, not the order of clicks.
     */
    public ArrayList<T> getSelectedItem(){

        ArrayList<T> selectList = new ArrayList<>();
        for (int i = 0; i< mList.size(); i++){
            if (isItemChecked(i)) {
                selectList.add(mList.get(i));
            }
        }
        return selectList;
    }

    /**
     * Returns the item at the lowest checked position, or null when nothing is checked.
     */
    public T getSingleSelectItem(){
        ArrayList<T> selectedItem = getSelectedItem();
        if (selectedItem.size()>0){
            return selectedItem.get(0);
        }else {
            return null;
        }
    }

    /**
     * Gives checked indices in ascending order, in the same shape as the per-row lists the outer
     * filter adapters store in their maps.
     */
    public List<Integer> getSelectDataMap(){
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i< mList.size(); i++){
            if (mSelectedPositions.get(i)) {
                list.add(i);
            }
        }
        return list;
    }

    public boolean isItemChecked(int position) {
        return mSelectedPositions.get(position);
    }

    /**
     * single carries the adapter's mode, check the position's new state and position the clicked
     * adapter position.
     */
    public interface CheckListener{
        void check(boolean single,boolean check,int position);
    }
}
