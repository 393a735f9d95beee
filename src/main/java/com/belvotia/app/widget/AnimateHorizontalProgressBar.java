/*
 * A determinate horizontal ProgressBar whose progress changes animate on API 24 and later once the
 * view is attached. On older versions, or before attachment, the value jumps directly.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 水平进度条 whose progress moves to a new value with an animation (API 24+; set at once before).
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style as defStyleAttr gives the bar look even when the layout
        // sets no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Before attachment the value is set without animation, so a value set during setup
        // appears at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isAttachedToWindow()) {
            super.setProgress(progress, true);
        } else {
            super.setProgress(progress);
        }
    }
}
