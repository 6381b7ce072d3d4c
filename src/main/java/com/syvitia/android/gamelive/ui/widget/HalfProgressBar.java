/*
 * Draws a semicircular progress gauge: a wider background arc over the top half of a circle, then
 * a narrower arc in the progress colour whose sweep follows progress/maxProgress. Colours come
 * from styled attributes at construction. setProgress clamps the value and posts a redraw, and
 * onDraw reuses the shared Paint and RectF on each frame.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syvitia.android.gamelive.AppAttrs;

public class HalfProgressBar extends View {


    private int maxProgress = 100;

    private int progress;

    private float strokeWidth = 9;

    private float padding = 20;

    private int progressColor;

    private int backgroundColor;

    private Paint paint;

    private RectF progressRect;

    public HalfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public HalfProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    public int getProgress() {
        return this.progress;
    }

    /**
     * Values are clamped to 0..maxProgress, so 150 with a max of 100 stores 100. postInvalidate
     * lets this be called from any thread.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }

        if (progress > maxProgress) {
            progress = maxProgress;
        }

        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * The stored progress is not re-clamped and no redraw is requested, so the new max shows on
     * the next draw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.HalfProgressBar);
        // Index 1 of the styleable is the progress colour and index 0 the background; both default
        // to yellow.
        progressColor = a.getColor(1, Color.YELLOW);
        backgroundColor = a.getColor(0, Color.YELLOW);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        progressRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float w = getWidth();

        paint.setColor(backgroundColor);
        // The background stroke is 2px wider than the progress stroke, so it shows as a rim around
        // the progress arc.
        paint.setStrokeWidth(strokeWidth + 2);
        // The bottom also uses the width, so the circle is sized from width alone. For example,
        // width 200 gives left 4.5, top 20, right 190 and bottom 190.
        progressRect.left = strokeWidth / 2;
        progressRect.top = padding;
        progressRect.right = w - padding/2;
        progressRect.bottom = w - padding/2;
        canvas.drawArc(progressRect, 180, 180, false, paint);

        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        // The sweep starts at 180 degrees (left) and runs clockwise over the top; 25 of 100 sweeps
        // 45 degrees.
        canvas.drawArc(progressRect, 180, (float)progress / maxProgress * 180, false, paint);
    }

}
