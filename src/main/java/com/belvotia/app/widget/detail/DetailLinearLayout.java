/*
 * Adds nothing to LinearLayout: each constructor only passes the context, XML attributes and
 * default style attribute on, so it inflates and lays out as a plain LinearLayout does.
 */
package com.belvotia.app.widget.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Container of the rows of a detail screen (layout_base_detail).
 */
public class DetailLinearLayout extends LinearLayout {

    public DetailLinearLayout(Context context) {
        super(context);
    }

    public DetailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
