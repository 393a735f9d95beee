/*
 * Countdown button for resending a verification code, built on a Chronometer's per-tick callback.
 * initTime or restart sets the countdown in seconds and starts ticking. Each tick lowers the
 * remaining seconds and redraws: while nonzero the button is disabled and shows the wait text; at
 * zero it shows the send-again text and is enabled. The tick after zero stops the chronometer and
 * calls the complete listener.
 */
package com.belvotia.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.belvotia.app.R;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
/**
 * 发送验证码等待按钮
 *
 */
public class SendSmsButton extends Chronometer {
    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }
    private OnTimeCompleteListener mListener;
    /**
     * 剩余倒计时秒数
     */
    private long mNextTime = 0;
    /**
     * 以秒计的总共开始时间
     */
    private long mTime;
    private String waitSendText = "重新发送 %ss";
    private String sendAgainText = "重新发送";
    private String initText = "获取验证码";
    public SendSmsButton(Context context) {
        super(context);
        setOnChronometerTickListener(listener);
        setText(initText);
        setTextSize(12);
        setTextColor(getResources().getColor(R.color.black_54));
        setBackgroundResource(R.drawable.bg_line_grad_radius_4dp);
    }

    public SendSmsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnChronometerTickListener(listener);
        setText(initText);
        setTextSize(12);
        setTextColor(getResources().getColor(R.color.black_54));
        setBackgroundResource(R.drawable.bg_line_grad_radius_4dp);
    }
    public void restart(long time) {
        // -1 reuses the last total set by initTime or restart(time): after initTime(60), restart()
        // counts from 60 again.
        if (time == -1) {
            mNextTime = mTime;
        } else {
            mNextTime = time;
            mTime = time;
        }
        start();
    }

    public void restart() {
        restart(-1);
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    // Unlike restart, this shows the remaining time and disables the button before ticking starts.
    public void initTime(long time) {
        mNextTime = time;
        mTime = time;
        updateTimeText();
        start();
    }

    /**
     * 更新按钮的显示
     */
    private void updateTimeText() {
        if (mNextTime != 0) {
            // %s takes the seconds, so with 59 left the default pattern ends in "59s".
            setText(String.format(waitSendText, String.valueOf(mNextTime)));
            setTextColor(getResources().getColor(R.color.black_12));
            setEnabled(false);
        } else {
            setText(sendAgainText);
            setTextColor(getResources().getColor(R.color.black_54));
            setEnabled(true);
        }
    }

    // Stops at once and shows the send-again text; the complete listener is not called.
    public void reset() {
        stop();
        mNextTime = 0;
        updateTimeText();
    }

    public void setWaitSendText(String waitSendText) {
        this.waitSendText = waitSendText;
    }

    public void setSendAgainText(String sendAgainText) {
        this.sendAgainText = sendAgainText;
    }

    /**
     * 是否可以发送验证码
     */
    public boolean isCanSendSms() {
        // True only when no countdown is pending, that is when mNextTime is zero.
        return !(mNextTime != 0);
    }

    // Field initializers run before constructor bodies, so this is non-null when both constructors
    // register it.
    OnChronometerTickListener listener = new OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // From initTime(3), ticks show 2, 1, then 0, already enabled. The next tick stops the
            // chronometer and notifies the listener.
            if (mNextTime <= 0) {
                stop();
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
                mNextTime = 0;
                updateTimeText();
            } else {
                mNextTime--;
                updateTimeText();
            }
        }
    };

}
