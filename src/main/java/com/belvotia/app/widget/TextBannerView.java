package com.belvotia.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的单行公告: shows one line at a time and scrolls up to the next every 3 seconds (only
 * with two or more lines, and only while attached and visible). A tap reports the line shown.
 */
public class TextBannerView extends ViewFlipper {

    public interface ITextBannerItemClickListener {
        void onItemClick(String data, int position);
    }

    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private final List<String> mData = new ArrayList<>();
    private ITextBannerItemClickListener mListener;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_MS);
        return animation;
    }

    /**
     * Replaces the lines and starts again from the first.
     */
    public void setData(List<String> data) {
        stopFlipping();
        removeAllViews();
        // Back to the first line; removeAllViews alone does not reset it on every platform version.
        setDisplayedChild(0);
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        for (int i = 0; i < mData.size(); i++) {
            final int position = i;
            TextView textView = new TextView(getContext());
            textView.setText(mData.get(i));
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(0xDE000000);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(mData.get(position), position);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mData.size() > 1) {
            startFlipping();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.mListener = listener;
    }
}
