/*
 * A horizontal strip of equally weighted text tabs built by setItems. switchItem restyles every
 * tab and tells the listener only when the selection changes. current starts at -1, so no tab is
 * selected until switchItem is first called.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvotia.app.R;

/**
 * The main screen's bottom tabs: one text item per tab, the selected one highlighted.
 */
public class BottomBar extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private OnItemSelectedListener listener;
    private int current = -1;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setItems(String[] titles, OnItemSelectedListener listener) {
        this.listener = listener;
        // current is not reset, so calling switchItem with the same index after a rebuild restyles
        // the tabs without notifying the listener.
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView item = new TextView(getContext());
            item.setText(titles[i]);
            item.setGravity(Gravity.CENTER);
            // The vertical padding is in raw pixels, not dp.
            item.setPadding(0, 24, 0, 24);
            final int position = i;
            item.setOnClickListener(v -> switchItem(position));
            // A width of 0 with weight 1 gives each tab an equal share of the bar.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public int getCurrentItem() {
        return current;
    }

    public void switchItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setSelected(i == position);
            item.setTextColor(getResources().getColor(i == position ? R.color.colorPrimary : R.color.black_54));
            item.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Tapping the selected tab only restyles: tapping tab 2 twice calls the listener once. An
        // index out of range deselects every tab and still notifies.
        if (position != current) {
            current = position;
            // listener comes from setItems, which must run before the first switchItem.
            listener.onItemSelected(position);
        }
    }
}
