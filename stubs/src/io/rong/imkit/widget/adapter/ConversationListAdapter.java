// Stand-in for the RongCloud IMKit SDK: list adapter of conversations (the stand-in knows none, so the list stays empty).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIConversation;

public class ConversationListAdapter extends BaseAdapter {

    /**
     * Nothing ever adds to this list, so this stub adapter reports no rows. The SDK's adapter is
     * filled with the user's conversations.
     */
    private final List<UIConversation> conversations = new ArrayList<>();

    public ConversationListAdapter(Context context) {
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(v, position, getItem(position));
        return v;
    }

    protected View newView(Context context, int position, ViewGroup group) {
        return new TextView(context);
    }

    protected void bindView(View v, int position, UIConversation data) {
        ((TextView) v).setText(String.valueOf(data.getConversationType()));
    }
}
