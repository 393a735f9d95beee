/*
 * Supplies text cells for an AdapterView from a list of flow beans, keeping a parallel boolean
 * array of which positions are toggled on. getView inflates or reuses a single TextView per cell
 * and colors it by that flag. choiceState flips one flag and redraws the cells. A null list gives
 * a count of zero and leaves the array unallocated.
 */
package com.belvotia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvotia.app.R;
import com.belvotia.app.model.BaseFlowBean;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    private Context mContext;
    private List<BaseFlowBean> channelList;
    /**
     * Indexed like channelList and sized once in the constructor, so it covers the list's length
     * at that time.
     */
    private boolean[] isCheck;

    public GridViewAdapter(Context context, List<BaseFlowBean> channelList) {
        this.mContext = context;
        this.channelList = channelList;
        if (channelList!=null) {
            isCheck = new boolean[channelList.size()];
            for (int i = 0; i < channelList.size(); i++) {
                isCheck[i] = false;
            }
        }
    }

    @Override
    public int getCount() {
        return channelList != null ? channelList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return channelList != null ? channelList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return channelList != null ? position : 0;
    }

    ViewHolder holder = null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflated layout's root is itself the TextView, and it is kept in a tag so later
        // calls with a reused view skip the inflate.
        if (convertView == null) {
            holder   = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_flow_text_view, null);
            holder.textView = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(channelList.get(position).getName());

        // Both branches set a color, since a reused view would otherwise keep the previous cell's
        // color.
        if (isCheck[position]) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        }else{
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.black_87));
        }
        return convertView;
    }

    /**
     * Toggles one position, so calling it twice on the same index restores the original state. The
     * index must be within the array, and every cell is then redrawn through notifyDataSetChanged.
     */
    public void choiceState(int post) {
        this.isCheck[post] = !this.isCheck[post];
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView textView;
    }

}
