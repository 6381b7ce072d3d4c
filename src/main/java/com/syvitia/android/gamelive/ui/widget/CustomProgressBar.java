/*
 * Loading bar that slides a bitmap back and forth across its width, switching to a left-facing
 * image when it turns around. A Handler runnable moves offsetX by a 25th of the width every 80 ms
 * and posts itself again while isAnimating is set. onDraw records the width that sets the step
 * size and draws the current bitmap at offsetX. setVisibility, screen state and attach or detach
 * start, stop, pause or resume that loop.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.pocketsocial.streamcraft.R;

/**
 * 自定义加载
 */
public class CustomProgressBar extends View {
    /**
     * Bitmap sliding back and forth. It runs from setVisibility(VISIBLE) until another visibility
     * is set or the screen turns off, and pauses while the view is detached from the window.
     */
    private Bitmap rightBitmap;
    private Bitmap leftBitmap;
    private Bitmap currentBitmap;
    /**
     * Taken from onDraw, so it stays 0 until the first draw and the bitmap does not move until
     * then.
     */
    int viewWidth;
    private Paint paint;

    boolean movingRight = true;

    private final int frameIntervalMs = 80;
    private final int stepDivisor = 25;

    // 当前动画偏移量
    private int offsetX = 0;
    // 是否正在播放动画
    private boolean isAnimating = false;

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBitmaps();
    }

    private void initBitmaps() {
        rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_right);
        leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.progress_left);
        currentBitmap = rightBitmap;
        paint = new Paint();
        setBackgroundColor(getContext().getResources().getColor(R.color.progressbar_bg));
    }

    private Handler mHandler = new Handler();
    private Runnable animRunnable = new Runnable() {

        @Override
        public void run() {
            if (!isAnimating)
                return;
            // Turns around below -50 or past the width; at width 500 the step is 20 px, so a pass
            // of about 560 px takes 28 frames, around 2.2 s.
            if (offsetX < -50) { // right
                currentBitmap = rightBitmap;
                movingRight = true;
            } else if (offsetX > viewWidth) { // left
                movingRight = false;
                currentBitmap = leftBitmap;
            }

            // Moves only while a usable bitmap and paint exist, but reposts in any case, so the
            // loop keeps running until isAnimating is cleared.
            if (currentBitmap != null && !currentBitmap.isRecycled() && paint != null) {
                if (movingRight) {
                    offsetX += viewWidth / stepDivisor;
                } else {
                    offsetX -= viewWidth / stepDivisor;
                }

                invalidate();
            }
            mHandler.postDelayed(animRunnable, frameIntervalMs);
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        if (canvas != null)
            canvas.drawBitmap(currentBitmap, offsetX, 0, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if the loop is still meant to run, and removes any pending post first so
        // two loops never run at once.
        if (isAnimating) {
            mHandler.removeCallbacks(animRunnable);
            mHandler.postDelayed(animRunnable, frameIntervalMs);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(animRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (screenState == SCREEN_STATE_OFF) {
            // The runnable stops on its next run; attaching again won't restart it because the
            // flag is now false.
            isAnimating = false;
        }
    }

    /**
     * 根据百分比设置进度
     */
    public void setProgress(int percent) {
        // Jumps to a share of the width, so 50 on a 400 px view gives 200; a running loop goes on
        // from there.
        offsetX = (int) (getWidth() * percent * 1.0 / 100);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Guards against posting a second loop when VISIBLE is set again while one is already
            // running.
            if (!isAnimating) {
                isAnimating = true;
                mHandler.removeCallbacks(animRunnable);
                mHandler.postDelayed(animRunnable, frameIntervalMs);
            }
        } else {
            isAnimating = false;
        }
        super.setVisibility(visibility);
    }

}
