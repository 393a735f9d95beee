/*
 * A TextView styled in code as a badge: red rounded background, centred single-line white 10 sp
 * text, and a minimum 16 dp square with 4 dp side padding.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 未读数角标: white count text on a red pill.
 */
public class DragPointView extends AppCompatTextView {

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF44336);
        // The 8 dp radius is half the 16 dp minimum height. A badge at minimum size is a circle,
        // and longer text stretches it into a pill.
        background.setCornerRadius(8 * density);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine();
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        int padding = (int) (4 * density);
        // There is no vertical padding, so the minimum height alone sets the height of a one-line
        // badge.
        setPadding(padding, 0, padding, 0);
    }
}
