/*
 * Scrolls gift lines right to left at a fixed speed, one after another, and shows a "no gift" text
 * while none is moving. prepare takes the next pending TextView only when the last active line's
 * tail has come into view. It adds the view and animates its translation across the whole width
 * plus the text width. When that animation ends, the view moves back to the right edge and into
 * the recycled queue. pause and resume use Animator pause on KitKat and later. On older versions
 * they cancel the animation and restart it from the stored translation, and a cancelled flag keeps
 * the end handler from treating that cancel as a finish.
 */
package com.syvitia.app.live.ui.live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class GiftMarquee extends FrameLayout {

    /**
     * Pending lines wait their turn; active lines are on screen in start order; finished lines
     * land in the recycled queue.
     */
    Queue<TextView> pendingViews = new LinkedList<>();
    Deque<TextView> activeViews = new LinkedList<>();
    Queue<TextView> recycledViews = new LinkedList<>();

    /**
     * One entry per started animation, removed on a real finish; pause, resume and detach walk
     * this list.
     */
    List<RunningAnimation> runningAnimations = new ArrayList<>();

    /**
     * Added as a child in the constructor and hidden while any line is active.
     */
    private TextView emptyView = new TextView(getContext());

    final void setTvEmpty(boolean show) {
        emptyView.setVisibility(show ? VISIBLE : GONE);
    }

    public GiftMarquee(Context context) {
        this(context, null);
    }

    public GiftMarquee(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftMarquee(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        emptyView.setText(R.string.live_scene_txt_no_gift);
        emptyView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_t5));
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.leftMargin = DisplayUtil.dp2px(14.0f);
        emptyView.setLayoutParams(layoutParams);
        addView(emptyView);
    }

    /**
     * Per-line animation state. translationX tracks the latest animated value, distance the full
     * travel, reachedStart latches once the tail is in view, and cancelled marks a pause or detach
     * cancel.
     */
    final class RunningAnimation {
        ObjectAnimator animator;
        float translationX;
        float distance;
        boolean reachedStart;
        boolean cancelled;

        RunningAnimation(ObjectAnimator animator, float translationX, float distance) {
            this.animator = animator;
            this.translationX = 0;
            this.distance = distance;
        }
    }

    com.syvitia.app.live.ui.live.adapter.ChatSpanBuilder presenter;

    /**
     * Returns the pixel width of the text's bounding box, not the view width.
     */
    static int measureTextWidth(TextView view) {
        TextPaint textPaint = view.getPaint();
        Rect rect = new Rect();
        String text = view.getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    final void prepare() {
        // Lines run in a single file, so a new line never starts before the previous tail clears
        // the 45dp margin.
        if ((activeViews.isEmpty() || isViewInBounds(activeViews.peekLast())) && !pendingViews.isEmpty()) {
            TextView view = pendingViews.poll();
            addView(view);
            activeViews.offer(view);
            setTvEmpty(false);
            // Text 150 px in a 450 px marquee gives distance 600, so the tail ends exactly at the
            // left edge.
            float distance = measureTextWidth(view) + getMeasuredWidth();
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -distance);
            RunningAnimation runningAnimation = new RunningAnimation(animator, 0, distance);
            runningAnimations.add(runningAnimation);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(durationFor(distance));
            animator.addUpdateListener(new MarqueeAnimatorListener(this, runningAnimation, view));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // On older versions, pause and detach call cancel(), which also fires
                    // onAnimationEnd; without this return the line would be recycled mid-scroll.
                    if (runningAnimation.cancelled) {
                        return;
                    }
                    runningAnimations.remove(runningAnimation);
                    // Polling the head works because all lines move at the same speed and each
                    // starts behind the previous one, so they finish in start order.
                    activeViews.poll();
                    // Puts the view back at the right edge so it can be reused from its start
                    // position.
                    view.setX(getMeasuredWidth());
                    recycledViews.offer(view);
                    removeView(view);
                    if (activeViews.isEmpty()) {
                        setTvEmpty(true);
                    }
                }
            });
            animator.start();
        }
    }


    /**
     * One animation frame of a line: once the tail of the line is in view (reachedStart latches
     * true), the next pending line is started, exactly once per line.
     */
    static void handleAnimationUpdate(GiftMarquee marquee, RunningAnimation runningAnimation, TextView view,
                                      android.animation.ValueAnimator animation) {
        // 当前文字尾部进入可视区域后开始下一条
        if (!runningAnimation.reachedStart) {
            // Checked on each frame until it first becomes true, so prepare is triggered at most
            // once from this line.
            runningAnimation.reachedStart = marquee.isViewInBounds(view);
            if (runningAnimation.reachedStart) {
                marquee.prepare();
            }
        }
        // Kept so the pre-KitKat resume can restart from the current offset.
        runningAnimation.translationX = (Float) animation.getAnimatedValue();
    }

    final boolean isViewInBounds(TextView view) {
        // Width is 0 before the first layout; such a view is not yet treated as visible.
        if (view.getWidth() == 0) {
            return false;
        }
        float xPosition = view.getX() + view.getWidth();
        // True when the right edge is at least 45dp inside the marquee's right edge.
        return getMeasuredWidth() - DisplayUtil.dp2px(45.0f) >= xPosition;
    }

    // 以每秒200像素的速度滚动
    private static long durationFor(float distance) {
        // Distance 600 gives 3000 ms.
        return Math.round(distance * 1000f / 200f);
    }

    public final void resume() {
        for (RunningAnimation runningAnimation : runningAnimations) {
            ObjectAnimator animator = runningAnimation.animator;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                animator.resume();
            } else {
                runningAnimation.cancelled = false;
                // Restarts only the remaining travel. At translationX -200 of 600, it runs 400 px
                // in 2000 ms, from -200 to -600.
                animator.setDuration(durationFor(runningAnimation.distance + runningAnimation.translationX));
                animator.setFloatValues(runningAnimation.translationX, -runningAnimation.distance);
                animator.start();
            }
        }
    }

    public final void pause() {
        for (RunningAnimation runningAnimation : runningAnimations) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                runningAnimation.animator.pause();
            } else {
                // The flag is set before cancel() so the end listener ignores this stop.
                runningAnimation.cancelled = true;
                runningAnimation.animator.cancel();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // All animations are stopped without recycling views; the list keeps their entries.
        for (RunningAnimation runningAnimation : runningAnimations) {
            runningAnimation.cancelled = true;
            runningAnimation.animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
