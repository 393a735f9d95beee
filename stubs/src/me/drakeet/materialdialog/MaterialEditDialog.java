// Stand-in for the MaterialDialog fork (me.drakeet.materialdialog): dialog with a title, two text fields and two buttons, wrapping an AppCompat AlertDialog.
package me.drakeet.materialdialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Buttons hand both field texts to their listener and do not dismiss on their own.
 */
public class MaterialEditDialog {

    private final AlertDialog dialog;
    private final TextView titleView;
    private final EditText edit1;
    private final EditText edit2;
    private final Button positiveButton;
    private final Button negativeButton;

    public MaterialEditDialog(Context context) {
        int pad = MaterialDialog.dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, MaterialDialog.dp(context, 8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xDE000000);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        edit1 = new EditText(context);
        edit1.setSingleLine(true);
        root.addView(edit1);
        edit2 = new EditText(context);
        edit2.setSingleLine(true);
        root.addView(edit2);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        negativeButton.setVisibility(View.GONE);
        positiveButton = new Button(context, null, android.R.attr.borderlessButtonStyle);
        positiveButton.setVisibility(View.GONE);
        buttons.addView(negativeButton);
        buttons.addView(positiveButton);
        root.addView(buttons);

        dialog = new AlertDialog.Builder(context).setView(root).create();
    }

    public MaterialEditDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialEditDialog setEditHint1(String hint) {
        edit1.setHint(hint);
        return this;
    }

    public MaterialEditDialog setEditHint2(String hint) {
        edit2.setHint(hint);
        return this;
    }

    public MaterialEditDialog setPositiveButton(String text, EditDialogClickListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    public MaterialEditDialog setNegativeButton(String text, EditDialogClickListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    public MaterialEditDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void bindButton(Button button, String text, final EditDialogClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MaterialEditDialog.this, edit1.getText().toString(), edit2.getText().toString());
                }
            }
        });
    }
}
