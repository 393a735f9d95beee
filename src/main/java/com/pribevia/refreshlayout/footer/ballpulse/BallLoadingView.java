/*
 * Draws three filled circles in a row, red, orange then blue, and pulses their opacity one after
 * another to show loading. The constructor lays out the circle centres from size and margin and
 * builds a looping animator without starting it. Each frame of that animator updates the three
 * paints' alpha and posts a redraw, which onDraw paints. start must be called to run it; stop and
 * detaching from the window cancel and drop the animator.
 */
package com.pribevia.refreshlayout.footer.ballpulse;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 使用ValueAnimator和Canvas绘制的三球加载动画。
 */
public class BallLoadingView extends View {

    private final int RED = Color.parseColor("#e85252");
    private final int ORANGE = Color.parseColor("#e9a24f");
    private final int BLUE = Color.parseColor("#53a6e5");
    /**
     * Converted at field initialisation with the system density, so at density 3 this is 16 * 3 +
     * 0.5 = 48 px and margin is 24 px.
     */
    private int size = dp2px(16);
    private int margin = dp2px(8);
    private Paint redPaint;
    private Paint orangePaint;
    private Paint bluePaint;
    private int centerY;
    private int redX;
    private int orangeX;
    private int blueX;
    /**
     * Wall-clock time of the last redraw, used to limit updates to one per 16 ms.
     */
    private long time;


    public BallLoadingView(Context context) {
        this(context, null);
    }

    public BallLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallLoadingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With size 48 and margin 24, the radius is 24 and the centres fall at x = 24, 96 and 168.
        centerY = size / 2 ;
        redX = size / 2;
        orangeX = size / 2 * 3 + margin;
        blueX = size / 2 * 5 + margin * 2;
        initPaint();
        initAnimation();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the incoming specs: with the defaults above this is 3 * 48 + 2 * 24 = 192 px
        // wide and 48 px high.
        setMeasuredDimension(3 * size + margin*2, size);

    }
  /**
   * 设置球的大小
   */
  public void setSize(int size){
    this.size = size;
    // Unlike the defaults, margin is tied to the new size, always half of it.
    this.margin = size / 2;
    centerY = size / 2 ;
    redX = size / 2;
    orangeX = size / 2 * 3 + margin;
    blueX = size / 2 * 5 + margin * 2;
    setMeasuredDimension(3 * size + margin*2, size);
  }
    private void initPaint() {
        redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        redPaint.setColor(RED);
        redPaint.setStyle(Paint.Style.FILL);
        bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bluePaint.setColor(BLUE);
        bluePaint.setStyle(Paint.Style.FILL);


        orangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        orangePaint.setColor(ORANGE);
        orangePaint.setStyle(Paint.Style.FILL);

    }

    private void initAnimation() {
        // The value runs linearly from 0 to 3.2 over 1600 ms and repeats, giving four 0.8-wide
        // phases.
        valueAnimator = ValueAnimator.ofFloat(0, 3.2f);
        valueAnimator.setDuration(1600);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {

                // 限制重绘频率，约每16ms一次
                if (System.currentTimeMillis() - time >= 16) {
                    time = System.currentTimeMillis();
                    final Float currentValue = (Float) valueAnimator.getAnimatedValue();
                    // Each paint fades from 1.0 to 0.2 of full alpha in one phase and rises from
                    // 0.2 back to 1.0 in the next, so the phase ends meet: at 0.8 red is 0.2 * 255
                    // = 51 on both sides.
                    if (currentValue >= 0 && currentValue < 0.8) {
                        redPaint.setAlpha((int) ((1.0f - currentValue) * 255));

                    } else if (currentValue >= 0.8 && currentValue < 1.6) {
                        // At 1.2 red and orange both get (0.6 * 255) = 153.
                        redPaint.setAlpha((int) ((currentValue - 0.6) * 255));
                        orangePaint.setAlpha((int) ((1.8 - currentValue) * 255));

                    } else if (currentValue >= 1.6 && currentValue < 2.4) {
                        orangePaint.setAlpha((int) ((currentValue - 1.4) * 255));
                        bluePaint.setAlpha((int) ((2.6 - currentValue) * 255));

                    } else {
                        // From 2.4 to 3.2 blue rises from 0.2 to 1.0; red and orange keep their
                        // last alpha.
                        bluePaint.setAlpha((int) ((currentValue - 2.2) * 255));
                    }
                    postInvalidate();
                }
            }
        });
    }

    /**
     * Null before the constructor runs initAnimation and after stop.
     */
    private ValueAnimator valueAnimator;

    /**
     * 开始移动
     */
    public void start() {
        // A running animator is cancelled first. A fresh one is built on every start, because stop
        // discards the one it cancels.
        stop();
        initAnimation();
        valueAnimator.start();
    }

    /**
     * 停止移动
     */
    public void stop() {
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops further invalidations once the view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(redX, centerY, centerY, redPaint);
        canvas.drawCircle(orangeX, centerY, centerY, orangePaint);
        canvas.drawCircle(blueX, centerY, centerY, bluePaint);
    }

    private int dp2px(float dpVal) {

        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dpVal + 0.5f);
    }
}
