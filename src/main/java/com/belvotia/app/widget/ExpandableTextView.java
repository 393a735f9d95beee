/*
 * Caps the text at four lines with an end ellipsis, and lets a click switch it between four lines
 * and its full height. Each setText lifts the limit, sets the text, then posts a runnable that
 * reads the line count after layout and applies four lines or the full count, as the open flag
 * says. Becoming visible runs this again.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandableTextView extends AppCompatTextView implements View.OnClickListener {
    private int max;
    private boolean open = false;
    private boolean init = true;

    public ExpandableTextView(Context context) {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The 4-line limit is lifted first, so the count read below is that of the whole text.
        setMaxLines(Integer.MAX_VALUE);
        super.setText(text, type);
        // The line count is only valid after layout, hence the post. For text of three lines, max
        // is 3 and no line limit is set, so the unlimited max from above stays.
        post(new Runnable() {
            @Override
            public void run() {
                ExpandableTextView.this.postInvalidate();
                max = getLineCount();
                if (max > 4) {
                    if (open) {
                        setLines(max);
                    } else {
                        setLines(4);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Text of four lines or fewer ignores clicks. With max 7, clicks switch between 4 and 7
        // lines, and open keeps the choice for the next setText.
        if (max > 4) {
            if (!open) {
                setLines(max);
                open = true;
            } else {
                setLines(4);
                open = false;
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Setting the same text again repeats setText's lift-and-measure step each time the view
        // becomes visible.
        if (visibility == VISIBLE) {
            setText(getText());
        }
    }
}
