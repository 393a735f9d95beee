/*
 * Video player that tells an optional PlayListener about play state: false when playback pauses
 * and true when it plays. Each call comes after JzvdStd has handled the state change.
 */
package com.belvotia.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class MyPlayer extends JzvdStd {
    public MyPlayer(Context context) {
        super(context);
    }

    public MyPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PlayListener{
        void stateListen(boolean isPlay);
    }
    private PlayListener playListener;

    public void setPlayListener(PlayListener playListener){
        this.playListener = playListener;
    }

    /**
     * With no listener set, these overrides act exactly like the parent's.
     */
    @Override
    public void onStatePause() {
        super.onStatePause();
        if (playListener != null){
            playListener.stateListen(false);
        }
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (playListener != null){
            playListener.stateListen(true);
        }
    }
}
