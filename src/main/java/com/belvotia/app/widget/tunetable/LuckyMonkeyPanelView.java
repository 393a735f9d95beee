/*
 * Drives an eight-cell prize panel with a highlight that runs around the ring. While the panel is
 * attached, a background thread flips two background images every 250 ms. start() launches a game
 * thread that advances the highlight after each interval returned by getInterruptTime. After about
 * five seconds, stop() sets isTryToStop, and the intervals grow back to DEFAULT_SPEED. The game
 * ends when the highlight then reaches stayIndex, which is set through tryToStop, and the listener
 * is notified. Worker threads only sleep and post work; every view change runs in a posted
 * runnable. Generation counters make loops from an earlier start exit.
 */
package com.belvotia.app.widget.tunetable;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.belvotia.app.R;
import com.belvotia.app.model.lottery.LotteryPrize;
import com.belvotia.app.utils.LogUtil;

import java.util.List;

/**
 * 幸运大转轮
 */
public class LuckyMonkeyPanelView extends FrameLayout {
    /**
     * Both values are step intervals in milliseconds: 150 at the start and end of a spin, and 50
     * at the fastest.
     */
    private static final int DEFAULT_SPEED = 150;
    private static final int MIN_SPEED = 50;
    /**
     * The ring order is set by setupView, not by the numbers in the view ids.
     */
    private PanelItemView[] itemViewArr = new PanelItemView[8];

    /**
     * Kept across games, so each spin starts from the cell where the last one stopped.
     */
    private int currentIndex = 0;

    /**
     * Never reset, so from the second game on, currentTotal / 8 is already above 0 and
     * acceleration starts on the first step.
     */
    private int currentTotal = 0;

    private int stayIndex = 0;

    private boolean isMarqueeRunning = false;
    private boolean isGameRunning = false;
    private boolean isTryToStop = false;
    /**
     * Each start increments a counter; a loop or posted runnable holding an older value stops
     * acting.
     */
    private volatile int marqueeGeneration = 0;
    private volatile int gameGeneration = 0;

    private int currentSpeed = DEFAULT_SPEED;

    /**
     * Static, so it is shared by every panel and bound to the looper of the thread that first
     * loaded the class.
     */
    private static Handler handler = new Handler();

    //跑马灯的类替代品
    private ImageView bg_1;
    private ImageView bg_2;

    LuckyMonkeyAnimationListener mListener;
    /**
     * Time of the last accepted start() call, used for the five-second debounce.
     */
    private long drawTime;
    private  Context context;

    public interface LuckyMonkeyAnimationListener {
        void onAnimationEnd(int index);
    }

    public LuckyMonkeyPanelView(@NonNull Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // The layout must be inflated before setupView looks up its children.
        inflate(context, R.layout.view_lucky_mokey_panel, this);
        setupView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startMarquee();
    }

    /**
     * stopMarquee also clears the game flags, so a running spin stops without calling the
     * listener.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        super.onDetachedFromWindow();
    }

    private void setupView() {
        bg_1 = findViewById(R.id.bg_1);
        bg_2 = findViewById(R.id.bg_2);
        itemViewArr[0] = findViewById(R.id.item4);
        itemViewArr[1] = findViewById(R.id.item1);
        itemViewArr[2] = findViewById(R.id.item2);
        itemViewArr[3] = findViewById(R.id.item3);
        itemViewArr[4] = findViewById(R.id.item6);
        itemViewArr[5] = findViewById(R.id.item9);
        itemViewArr[6] = findViewById(R.id.item8);
        itemViewArr[7] = findViewById(R.id.item7);
    }

    /**
     * 设置固定的八个item数据
     */
    public void setItemData(List<LotteryPrize> list) {
        // Only a list of exactly eight prizes is applied; any other size leaves the cells
        // unchanged.
        if (list == null) {
            return;
        }
        if (list.size() == 8) {
            for (int i = 0; i < list.size(); i++) {
                itemViewArr[i].setTextViewContent(list.get(i).getPrizeName());
                LotteryPrize lotteryPrize=list.get(i);
                Glide.with(context).load(list.get(i).getPrizeImg()).into(itemViewArr[i].getImagePic());

            }
        }
    }


    private void stopMarquee() {
        isMarqueeRunning = false;
        isGameRunning = false;
        isTryToStop = false;
    }

    /**
     * The posted toggle checks the generation again, so a toggle queued by an old thread is
     * dropped.
     */
    private void startMarquee() {
        isMarqueeRunning = true;
        final int generation = ++marqueeGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isMarqueeRunning && generation == marqueeGeneration) {
                    try {
                        // An interrupt is only logged, and the loop keeps running.
                        Thread.sleep(250);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {

                            if (bg_1 != null && bg_2 != null && generation == marqueeGeneration) {
                                if (bg_1.getVisibility() == View.VISIBLE) {
                                    bg_1.setVisibility(View.GONE);
                                    bg_2.setVisibility(View.VISIBLE);
                                } else {
                                    bg_1.setVisibility(View.VISIBLE);
                                    bg_2.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * For example, starting at 150, calls 1 to 7 keep 150 because currentTotal / 8 is 0. From call
     * 8 onward the interval drops by 10 each step until it reaches 50 at call 17. Once isTryToStop
     * is set, it rises by 10 per step and is back to 150 after ten steps.
     */
    private long getInterruptTime() {
        currentTotal++;
        if (isTryToStop) { //如果需要停止，则间隔越来越长（速度越来越慢），最长DEFAULT_SPEED
            currentSpeed += 10;
            if (currentSpeed > DEFAULT_SPEED) {
                currentSpeed = DEFAULT_SPEED;
            }
        } else { //转过一圈后逐渐加速，间隔最短MIN_SPEED
            if (currentTotal / itemViewArr.length > 0) {
                currentSpeed -= 10;
            }
            if (currentSpeed < MIN_SPEED) {
                currentSpeed = MIN_SPEED;
            }
        }
        return currentSpeed;
    }

    public boolean isGameRunning() {
        return isGameRunning;
    }


    /**
     * Resets the speed and the stop request, but not currentTotal or currentIndex.
     */
    private void startGame() {
        isGameRunning = true;
        final int generation = ++gameGeneration;
        isTryToStop = false;
        currentSpeed=DEFAULT_SPEED;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isGameRunning && generation == gameGeneration) {
                    try {
                        Thread.sleep(getInterruptTime());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Drops steps queued before the game ended or before a newer game
                            // started.
                            if(!isGameRunning || generation != gameGeneration){
                                return;
                            }
                            int preIndex = currentIndex;
                            currentIndex++;
                            if (currentIndex >= itemViewArr.length) {
                                currentIndex = 0;
                            }
                            itemViewArr[preIndex].setFocus(false);
                            itemViewArr[currentIndex].setFocus(true);
                            LogUtil.d(isGameRunning + " currentIndex : " + currentIndex);
                            // Both conditions must hold. After the slowdown ends, the highlight
                            // keeps stepping every 150 ms until it lands on stayIndex, which can
                            // take up to another full lap.
                            if (isTryToStop && currentSpeed == DEFAULT_SPEED && stayIndex == currentIndex) {
                                isGameRunning = false;
                                if (mListener != null) {
                                    mListener.onAnimationEnd(stayIndex);
                                }
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Calls within 5000 ms of the last accepted call are ignored. drawTime is also refreshed when
     * a game is already running, which pushes the window forward.
     */
    public void start() {
        if(System.currentTimeMillis()-drawTime<5000){
            return;
        }
        drawTime=System.currentTimeMillis();
        if (!isGameRunning()) {
            drawTime=System.currentTimeMillis();
            startGame();
            // drawTime was set just above, so the elapsed time is close to 0 and stop is requested
            // about 5000 ms later.
            long time=0;
            long interruityTime=System.currentTimeMillis()-drawTime;
            if(interruityTime<5000){
                time=5000-interruityTime;
            }
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stop();
                }
            }, time);
        }
    }

    /**
     * Only requests the slowdown; the game loop decides when the spin actually ends.
     */
    private void stop() {
        isTryToStop = true;
    }

    /**
     * Only sets the target cell; it does not stop the spin. Callers should set it before the
     * slowdown finishes, otherwise the previous or default target of 0 is used.
     */
    public void tryToStop(int position) {
        stayIndex = position;
    }

    public void setGameListener(LuckyMonkeyAnimationListener listener) {
        mListener = listener;
    }
}
