// Stand-in for the MaterialDialog fork (me.drakeet.materialdialog): bottom sheet listing text items.
package me.drakeet.materialdialog.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A tap reports the item index; the listener dismisses the sheet itself.
 */
public class BottomListDialog {

    public interface OnItemClickListener {
        void onItemClick(BottomListDialog dialog, int position);
    }

    private final Context context;
    private final Dialog dialog;
    private final LinearLayout list;
    private String[] items = new String[0];
    private OnItemClickListener listener;

    public BottomListDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        dialog.setContentView(scroll);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setItems(String[] items) {
        this.items = items;
        list.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            TextView view = new TextView(context);
            view.setText(items[i]);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            view.setTextColor(0xDE000000);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(BottomListDialog.this, index);
                    }
                }
            });
            list.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density + 0.5f)));
        }
    }

    public String getItem(int position) {
        return items[position];
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
