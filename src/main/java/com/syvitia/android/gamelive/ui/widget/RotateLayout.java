/*
 * Hosts a single child rotated by the angle in its layout params. onMeasure swaps the width and
 * height specs for quarter turns and marks the cached bounds dirty when the angle changes.
 * onLayout then rotates this layout's rectangle about its centre with rotateMatrix to get the
 * child's bounds. Drawing rotates the canvas by the negated angle. Touch points are mapped through
 * the same matrix before dispatch, so layout and touch handling share the rotation computed in
 * onLayout.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.syvitia.android.gamelive.AppAttrs;

/**
 * @des 控件旋转角度ViewGroup
 */
public class RotateLayout extends ViewGroup {

    /**
     * The rotation by angle about the layout's centre. It is rebuilt in onLayout and reused to map
     * touch points.
     */
    private final Matrix rotateMatrix = new Matrix();
    private final Rect roundedBounds = new Rect();
    private final RectF originalRect = new RectF();
    private final RectF rotatedRect = new RectF();
    private final float[] touchPointsIn = new float[2];
    private final float[] touchPointsOut = new float[2];

    private int angle;
    /**
     * True when the angle changed since the bounds were last computed. It starts true so the first
     * layout computes them.
     */
    private boolean layoutDirty = true;

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public View getView() {
        return getChildAt(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = getView();
        if (view != null) {
            LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            // Only the first child counts. Its angle is copied here so onLayout knows to recompute
            // the bounds.
            if (angle != layoutParams.angle) {
                angle = layoutParams.angle;
                layoutDirty = true;
            }
            // The % operator keeps the sign, so abs catches 90, -90, 270 and -270; for example,
            // 270 % 180 is 90.
            if (Math.abs(angle % 180) == 90) {
                // Measure child with swapped width and height spec;
                measureChild(view, heightMeasureSpec, widthMeasureSpec);
                // The layout's width comes from the child's height and vice versa, so a 100x40
                // child at 90 degrees asks for 40x100.
                setMeasuredDimension(
                        resolveSize(view.getMeasuredHeight(), widthMeasureSpec),
                        resolveSize(view.getMeasuredWidth(), heightMeasureSpec));
            } else {
                // No need to swap width and height spec
                measureChild(view, widthMeasureSpec, heightMeasureSpec);
                setMeasuredDimension(
                        resolveSize(view.getMeasuredWidth(), widthMeasureSpec),
                        resolveSize(view.getMeasuredHeight(), heightMeasureSpec));
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        if (layoutDirty || changed) {
            final RectF originalRect = this.originalRect;
            final RectF rotatedRect = this.rotatedRect;
            // A 40x100 layout at 90 degrees rotates about (20,50) into a rect from (-30,30) to
            // (70,70), which becomes the child's bounds.
            originalRect.set(0, 0, right - left, bottom - top);
            rotateMatrix.setRotate(angle, originalRect.centerX(), originalRect.centerY());
            rotateMatrix.mapRect(rotatedRect, originalRect);
            // The bounds are rounded to whole pixels for View.layout and cached until the next
            // recompute.
            rotatedRect.round(roundedBounds);
            layoutDirty = false;
        }

        View view = getView();
        if (view != null) {
            view.layout(roundedBounds.left, roundedBounds.top, roundedBounds.right, roundedBounds.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The negative rotation turns the child's swapped bounds back to fit this layout. save and
        // restore confine the rotation to child drawing.
        canvas.rotate(-angle, getWidth() / 2F, getHeight() / 2F);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // The child draws into a rotated canvas, so its dirty rect does not match this layout's
        // coordinates. The whole layout is invalidated instead.
        invalidate();
        return super.invalidateChildInParent(location, dirty);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        touchPointsIn[0] = event.getX();
        touchPointsIn[1] = event.getY();
        // Touch points are mapped by +angle into the child's layout space, the opposite of the
        // -angle canvas rotation.
        rotateMatrix.mapPoints(touchPointsOut, touchPointsIn);
        event.setLocation(touchPointsOut[0], touchPointsOut[1]);

        boolean result;
        result = super.dispatchTouchEvent(event);

        // The original location is restored, so the event looks unchanged to the caller after
        // dispatch.
        event.setLocation(touchPointsIn[0], touchPointsIn[1]);
        return result;
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams pass. Other params are converted by
        // generateLayoutParams(p), which leaves angle at 0.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int angle;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, AppAttrs.Styleables.RotateLayout_Layout);
            // Index 0 of the styleable is the angle in degrees, with a default of 0.
            angle = a.getInt(0, 0);
            a.recycle();
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
