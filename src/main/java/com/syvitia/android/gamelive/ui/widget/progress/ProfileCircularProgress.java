/*
 * setAngel clamps the percent and requests a redraw. onDraw then fits the ring inside the padding
 * and draws the faint track first, so the arc lies on top.
 */
package com.syvitia.android.gamelive.ui.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing the level progress on the profile: a faint full circle and, over it, an arc
 * covering the given percentage clockwise from the top.
 */
public class ProfileCircularProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private double percent;

    public ProfileCircularProgress(Context context) {
        this(context, null);
    }

    public ProfileCircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileCircularProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Four density-independent pixels, e.g. 8 pixels at density 2, shared by both paints so
        // the arc covers the track exactly.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    /**
     * Sets the progress in percent; values outside 0..100, and NaN, are clamped.
     */
    public void setAngel(double percent) {
        // NaN fails both comparisons and would otherwise be stored, so it is checked explicitly.
        if (Double.isNaN(percent) || percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the path, so insetting by half the width keeps the ring's outer
        // edge inside the view instead of clipped.
        float half = trackPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(arcRect, trackPaint);
        // -90 degrees is the top and each percent is 3.6 degrees clockwise, so 25 sweeps 90
        // degrees to the right side and 100 makes a full circle.
        canvas.drawArc(arcRect, -90f, (float) (percent * 3.6), false, progressPaint);
    }
}
