/*
 * Shows a full-size centre-cropped image and a countdown on an external skip TextView.
 * initSplashView must run first; it starts a one-second Handler loop in which tick decrements
 * secondsLeft and re-posts itself until the count reaches zero. dismiss, reached from the timer or
 * the skip button, runs at most once and tells the listener whether the user skipped.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The splash picture with a countdown on the skip button. It dismisses itself when the countdown ends,
 * or at once when skip is pressed.
 */
public class SplashView extends FrameLayout {

    public interface OnSplashViewActionListener {
        void onSplashImageClick(String imgUrl, String actionUrl);

        void onSplashViewDismiss(boolean initiativeDismiss);
    }

    private final ImageView imageView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView skipBtn;
    private OnSplashViewActionListener listener;
    private int secondsLeft;
    /**
     * Ensures that a skip tap together with the final tick, or repeated taps, reports dismissal
     * only once.
     */
    private boolean dismissed;
    private String imgUrl;
    private String actionUrl;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            // Starting from 3, the button shows "跳过 3", then 2 and 1 at one-second steps, and the
            // third tick dismisses with false. A start of 1 or less dismisses on the first tick.
            if (secondsLeft <= 0) {
                dismiss(false);
            } else {
                showSeconds();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public void initSplashView(TextView skipBtn, int seconds, int defaultImgRes, OnSplashViewActionListener listener) {
        this.skipBtn = skipBtn;
        this.listener = listener;
        this.secondsLeft = seconds;
        imageView.setImageResource(defaultImgRes);
        // The URLs are read when the click happens, not when the listener is set.
        imageView.setOnClickListener(v -> listener.onSplashImageClick(imgUrl, actionUrl));
        skipBtn.setOnClickListener(v -> dismiss(true));
        showSeconds();
        handler.postDelayed(tick, 1000);
    }

    private void showSeconds() {
        skipBtn.setText("跳过 " + secondsLeft);
    }

    private void dismiss(boolean initiative) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        // Removes the pending tick, so the countdown stops after a skip.
        handler.removeCallbacks(tick);
        // listener is the one given to initSplashView, which must have run.
        listener.onSplashViewDismiss(initiative);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window. No dismissal is reported then, and the
        // countdown does not resume on reattach.
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
