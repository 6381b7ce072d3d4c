/*
 * Floats randomly chosen icons upward along curved paths, fading them out as they rise.
 * addLikeView adds one to a pending counter and, if nothing is running, posts animationTask on a
 * main-looper handler. Each run of that task starts one path animation for a random icon, takes
 * one from the counter and reposts itself after delay until the counter reaches zero. Every
 * animation frame calls invalidateSelf, and draw walks the live animators list, translating to
 * each animator's current point. Finished animators remove themselves from that list, and stop
 * cancels the pending post and ends the rest.
 */
package com.syvitia.app.live.ui.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FlowAnimDrawable extends Drawable implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private int boundsWidth;
    private int boundsHeight;

    private int maxItemWidth;
    private int maxItemHeight;

    private List<Drawable> drawables;
    private Random random;
    private List<PathAnimator> animators = new ArrayList<>();

    private Handler mHandler;

    /**
     * Floats requested but not yet started; addLikeView adds one and each task run takes one, so
     * the task stops reposting once it reaches zero.
     */
    private long iCount;
    private boolean running;
    private Runnable animationTask;
    /**
     * Gap in milliseconds between consecutive floats; -1 means addLikeView never starts the task,
     * so floats are only counted.
     */
    private int delay;


    public FlowAnimDrawable() {
        mHandler = new Handler(Looper.getMainLooper());
        animationTask = new Runnable() {
            @Override
            public final void run() {
                if (drawables == null) {
                    running = false;
                    return;
                }
                int size = drawables.size();
                if (size <= 0) {
                    running = false;
                    return;
                }
                // The chosen index becomes the animator's target, which draw later uses to pick
                // the icon to paint.
                int index = random.nextInt(size);
                startAnimation(index);
                iCount--;
                if (iCount != 0) {
                    // Removing first keeps at most one copy of the task queued.
                    mHandler.removeCallbacks(animationTask);
                    mHandler.postDelayed(animationTask, delay);
                } else {
                    running = false;
                }
            }
        };

        // Below API 18 floats are disabled, API 18 to 20 space them 800 ms apart, and later
        // versions 150 ms apart.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            delay = -1;
        } else  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            delay = 800;
        } else {
            delay = 150;
        }

    }

    /**
     * Replaces the icon list. Each icon's bounds are its intrinsic size at the origin, so draw
     * only has to translate the canvas. maxItemWidth and maxItemHeight only ever grow, even across
     * calls. random is created only when at least one id is given; with no ids the list stays
     * empty and the task returns before using it.
     */
    public void setParams(Context context, int... resIds) {
        drawables = new ArrayList<>();
        if (resIds != null && resIds.length > 0) {
            for (int resId : resIds) {
                Drawable drawable = generateDrawable(context, resId);
                drawables.add(drawable);
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, w, h);
                if (maxItemWidth < w) {
                    maxItemWidth = w;
                }
                if (maxItemHeight < h) {
                    maxItemHeight = h;
                }
            }
            random = new Random();
        }
    }

    private Drawable generateDrawable(Context context, int resId) {
        // mutate gives each instance its own state, so the alpha set in draw does not change other
        // users of the same resource.
        return ContextCompat.getDrawable(context, resId).mutate();
    }

    public void addLikeView() {
        iCount++;
        if (!this.running && delay != -1) {
            this.running = true;
            this.mHandler.removeCallbacks(this.animationTask);
            // The first float starts 150 ms after the request that wakes the task.
            this.mHandler.postDelayed(this.animationTask, 150L);
        }
    }

    @Override
    public void draw(Canvas c) {
        if (drawables == null) {
            return;
        }
        int size = drawables.size();
        // Targets are Integer indexes, and ended animators carry -1, which the range check below
        // skips.
        for (PathAnimator animator : animators) {
            Object target = animator.target;
            if (target instanceof Integer) {
                int index = (int) target;
                if (index < 0 || index >= size) continue;
                PointF point = (PointF) animator.getAnimatedValue();
                Drawable drawable = drawables.get(index);
                // Alpha falls linearly with progress: fraction 0 gives 255, 0.5 gives 127, and 1
                // gives 0.
                drawable.setAlpha((int) (255 * (1f - animator.getAnimatedFraction())));
                c.save();
                c.translate(point.x, point.y);
                drawable.draw(c);
                c.restore();
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * The recorded size is read only when an animation is created, so floats already in flight
     * keep their original path after a resize.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        boundsWidth = right - left;
        boundsHeight = bottom - top;
    }

    public void stop() {
        this.mHandler.removeCallbacks(this.animationTask);
        this.running = false;
        // end() runs onAnimationEnd, which removes from this same list, so a copy is walked.
        // Anything thrown while ending is ignored, and clear() then drops every remaining animator.
        try {
            for (PathAnimator animator : new ArrayList<>(animators)) {
                animator.end();
            }
        } catch (Throwable e) {
        }
        animators.clear();
    }

    private void startAnimation(int index) {
        //贝塞尔曲线
        PathAnimator anim = generateCurveAnimation();
        anim.setTarget(index);
        anim.addListener(this);
        anim.start();
        animators.add(anim);
    }

    private PathAnimator generateCurveAnimation() {
        // The start point is horizontally centred for the widest icon and 1.2 item heights above
        // the bottom; the end point is top centre. With 400x800 bounds and a 40x50 largest icon,
        // the path runs from (180, 740) to (200, 0).
        PathAnimator anim = PathAnimator.create(
                new BezierEvaluator(generateCTRLPointF(1)),
                new PointF((boundsWidth - maxItemWidth) / 2f, boundsHeight - (maxItemHeight * 1.2f)),
                new PointF( boundsWidth / 2f, 0f));
        // Each float lasts 1.5 s, and the update listener redraws on every frame.
        anim.setDuration(1500);
        anim.addUpdateListener(this);
        return anim;
    }

    /**
     * 贝塞尔曲线控制点坐标
     */
    private PointF generateCTRLPointF(int num) {
        PointF ctrl = new PointF();
        // The control x is the centre shifted left by 0 to 99 px, and y is random in [0, height).
        // Empty bounds give 0, because nextInt rejects a bound of zero.
        ctrl.x = boundsWidth / 2f - random.nextInt(100);
        ctrl.y = boundsHeight <= 0 ? 0 : random.nextInt(boundsHeight);
        return ctrl;
    }

    /**
     * A ValueAnimator that only records its target, which is the icon index, instead of animating
     * a property on it.
     */
    static final class PathAnimator extends ValueAnimator {
        Object target;

        public static PathAnimator create(TypeEvaluator evaluator, Object... defaultValues) {
            PathAnimator anim = new PathAnimator();
            // The two PointF values become the start and end points passed to the evaluator.
            anim.setObjectValues(defaultValues);
            anim.setEvaluator(evaluator);
            return anim;
        }

        private PathAnimator() {
        }

        @Override
        public final void setTarget(Object target) {
            this.target = target;
        }
    }

    /**
     * 贝塞尔曲线估值器
     */
    final class BezierEvaluator implements TypeEvaluator {
        private PointF controlPoint;

        public BezierEvaluator(PointF p) {
            controlPoint = p;
        }

        @Override
        public final Object evaluate(float t, Object startValue, Object endValue) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) endValue;

            float oneMinusT = 1.0f - t;
            PointF point = new PointF();
            point.x = oneMinusT * oneMinusT * startPoint.x
                    + 2 * t * oneMinusT * controlPoint.x
                    + t * t * endPoint.x;
            point.y = oneMinusT * oneMinusT * startPoint.y
                    + 2 * t * oneMinusT * controlPoint.y
                    + t * t * endPoint.y;
            return point;
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame invalidates the drawable, so draw repaints every float at its new point.
        invalidateSelf();
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (animator != null) {
            // Setting the target to -1 makes any later draw skip this animator. Removal here is
            // why stop iterates over a copy of the list.
            animator.setTarget(-1);
            animators.remove(animator);
        }

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
