/*
 * Turns the circular progress bar into a three-state control driven only by the progress value. A
 * negative value means downloading: the ring is on, its text is off, and a centered download icon
 * pulses. A value from zero up to below max shows the normal ring with its text. A value at or
 * above max hides the ring and shows a play image as the background. Both setProgress variants run
 * this same state switch, and the pulse animation and its icon are created on the first negative
 * value and then reused.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.syvitia.imageshow.progress.CircularProgressBar;
import com.pocketsocial.streamcraft.R;

/**
 * 带播放图标的进度条.
 * 下载中显示动画, 下载完成显示播放按钮.
 */
public class PlayableProgressBar extends CircularProgressBar{

    /**下载图标*/
    private Drawable downloadIcon;
    /**下载图标动画*/
    private Animation mAnimation;

    /**
     * Starting at 100 puts a new view in the finished play state when max is 100 or less;
     * mAnimation is still null here, so the stop step is skipped.
     */
    public PlayableProgressBar (Context context){
        super(context);
        setProgress(100);
    }

    public PlayableProgressBar (Context context, AttributeSet attrs){
        super(context, attrs);
        setProgress(100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        // setCenterBounds does nothing before the view is measured, so the icon bounds are worked
        // out again here once real sizes are known.
        super.onSizeChanged(w, h, oldw, oldh);
        if (downloadIcon != null){
            setCenterBounds(downloadIcon);
        }
    }

    @Override
    public void setProgress(int progress){
        super.setProgress(progress);
        // Reads the value back from the parent instead of using the argument, so the branch
        // follows whatever value the parent stored.
        progress = getProgress();
        if (progress < 0){ //下载中
            enableProgress(true);
            setEnableRageText(false);
            setBackgroundDrawable(null);
            // The animation and icon are built on first use; the hasStarted check keeps repeated
            // negative values from restarting the pulse.
            prepareAnimation();
            if (!mAnimation.hasStarted()){
                startAnimation(mAnimation);
            }
        } else{
            // Leaving the downloading state stops the pulse and detaches it from the view before
            // the finished or partial state is applied.
            if (mAnimation != null && mAnimation.hasStarted()){
                mAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                mAnimation.cancel();
                setAnimation(null);
            }
            // At or above max the play image replaces the ring; below max, for example 40 of 100,
            // the ring and its text return with no background.
            if (progress >= getMax()){
                setBackgroundResource(R.drawable.ic_progress_play);
                enableProgress(false);
            } else{
                setBackgroundDrawable(null);
                enableProgress(true);
                setEnableRageText(true);
            }
        }
    }

    /**
     * Uses the same state switch as setProgress(int), but applies the finished or partial state
     * from a posted Runnable. With enableAnim the Runnable waits 200 ms; without it, it still runs
     * on a later pass of the message loop rather than inside this call.
     */
    public final void setProgress(final int progress, final boolean enableAnim){
        super.setProgress(progress);
        if (getProgress() < 0){ //下载中
            enableProgress(true);
            setEnableRageText(false);
            setBackgroundDrawable(null);
            prepareAnimation();
            if (!mAnimation.hasStarted()){
                startAnimation(mAnimation);
            }
        } else{
            if (mAnimation != null && mAnimation.hasStarted()){
                mAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                mAnimation.cancel();
                setAnimation(null);
            }
            postDelayed(new Runnable() {
                @Override
                public final void run() {
                    // Progress is read when the Runnable runs, so a setProgress call made during
                    // the delay decides which state is shown.
                    if (getProgress() >= getMax()){
                        setBackgroundResource(R.drawable.ic_progress_play);
                        enableProgress(false);
                    } else{
                        setBackgroundDrawable(null);
                        enableProgress(true);
                        setEnableRageText(true);
                    }
                }
            }, enableAnim ? 200 : 0);
        }
    }

    /**
     * The icon is mutated so that its alpha changes do not reach other users of the same drawable
     * resource.
     */
    private void prepareAnimation(){
        if (mAnimation == null){
            if (downloadIcon == null){
                downloadIcon = getResources().getDrawable(R.drawable.ic_progress_download);
            }
            if (downloadIcon != null){
                downloadIcon = downloadIcon.mutate();
                setCenterBounds(downloadIcon);
            }

            mAnimation = new Animation() {
                @Override
                protected final void applyTransformation(float interpolatedTime, Transformation t) {
                    // Alpha falls linearly from 255 at time 0 to about 70 percent, roughly 178 of
                    // 255, at time 1. With a 1500 ms duration, infinite repeats and REVERSE mode,
                    // the icon fades down and back up without end. Only the icon's bounds are
                    // redrawn.
                    downloadIcon.setAlpha(Math.round(0xFF * (1F + -0.3F * interpolatedTime)));
                    invalidate(downloadIcon.getBounds());
                }
            };
            mAnimation.setDuration(1500);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.REVERSE);
            mAnimation.setInterpolator(new LinearInterpolator());
        }
    }

    /**
     * Places the drawable at its intrinsic size in the middle of the measured view. For example, a
     * 100×80 view and a 48×48 icon give left 26 and top 16, so the bounds are (26,16)-(74,64). An
     * odd gap such as 53/2 = 26.5 rounds to 27.
     */
    private void setCenterBounds(Drawable backgroud){

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (width <= 0 || height <= 0){
            return;
        }

        Rect attachRect = new Rect();
        int intLeftRight = backgroud.getIntrinsicWidth();
        int intTopBottom = backgroud.getIntrinsicHeight();
        int left = Math.round((width - intLeftRight) / 2F);
        int top = Math.round((height - intTopBottom) / 2F);

        attachRect.right = intLeftRight;
        attachRect.bottom = intTopBottom;
        attachRect.offset(left, top);
        backgroud.setBounds(attachRect);
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // 居中绘制
        if (downloadIcon != null){
            // The icon is drawn over the ring only while its animation has started, which is only
            // in the downloading state.
            if (mAnimation != null && mAnimation.hasStarted()){
                downloadIcon.draw(canvas);
            }
        }
    }

    /**
     * Overridden with an empty body, so visibility requests routed through this method do nothing
     * for this bar.
     */
    @Override
    public void resetVisibility(int visibility){}
}
