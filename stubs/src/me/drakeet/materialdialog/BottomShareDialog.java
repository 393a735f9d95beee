// Stand-in for the MaterialDialog fork (me.drakeet.materialdialog): bottom sheet offering WeChat, WeChat Moments and QQ as share targets.
package me.drakeet.materialdialog;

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
import android.widget.TextView;

/**
 * Picking a target dismisses the sheet, then calls the matching listener method.
 */
public class BottomShareDialog {

    public interface OnItemClickListener {
        void shareWechat();

        void shareWechatCircle();

        void shareQQ();
    }

    private final Dialog dialog;
    private OnItemClickListener listener;

    public BottomShareDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(item(context, "微信", 0), new LinearLayout.LayoutParams(0, MaterialDialog.dp(context, 64), 1));
        row.addView(item(context, "朋友圈", 1), new LinearLayout.LayoutParams(0, MaterialDialog.dp(context, 64), 1));
        row.addView(item(context, "QQ", 2), new LinearLayout.LayoutParams(0, MaterialDialog.dp(context, 64), 1));
        root.addView(row);

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(0x8A000000);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MaterialDialog.dp(context, 48)));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView item(Context context, String text, final int which) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xDE000000);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener == null) {
                    return;
                }
                if (which == 0) {
                    listener.shareWechat();
                } else if (which == 1) {
                    listener.shareWechatCircle();
                } else {
                    listener.shareQQ();
                }
            }
        });
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }
}
