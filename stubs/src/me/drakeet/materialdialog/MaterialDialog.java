// Stand-in for the MaterialDialog fork (me.drakeet.materialdialog): title/message dialog with two buttons, wrapping an AppCompat AlertDialog.
package me.drakeet.materialdialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Not a Dialog itself, so the setters can return this for chaining. Buttons do not dismiss on
 * their own; the listener decides.
 */
public class MaterialDialog {

    private final AlertDialog dialog;
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public MaterialDialog(Context context) {
        int pad = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, dp(context, 8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xDE000000);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(0x8A000000);
        messageView.setPadding(0, dp(context, 12), 0, 0);
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(context, 12), 0, 0);
        negativeButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);

        dialog = new AlertDialog.Builder(context).setView(root).create();
    }

    public MaterialDialog setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setPositiveButton(String text, final DialogClickListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(String text, final DialogClickListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bindButton(Button button, String text, final DialogClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MaterialDialog.this);
                }
            }
        });
    }

    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
