package com.syvitia.imageshow.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator: a ring filled clockwise from the top in proportion to
 * progress / max, the percentage in its middle, optionally on a dark disc. Reaching max hands
 * GONE to {@link #resetVisibility}, so a plain bar hides itself when its load is complete.
 */
public class CircularProgressBar extends View {
    private int progress;
    private int max = 100;
    private boolean progressEnabled = true;
    private boolean rangeTextEnabled = true;
    private boolean backgroundStyle = true;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(3 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        discPaint.setColor(0x80000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    /** Stores the value as given (a subclass may use values outside 0..max) and redraws. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (progress >= max) {
            resetVisibility(View.GONE);
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getMax() {
        return max;
    }

    /** Whether the ring is drawn at all. */
    public void enableProgress(boolean enabled) {
        this.progressEnabled = enabled;
        invalidate();
    }

    /** Whether the percentage is written in the middle. */
    public void setEnableRageText(boolean enabled) {
        this.rangeTextEnabled = enabled;
        invalidate();
    }

    /** Whether a dark disc is drawn behind the ring (for use over pictures). */
    public void setBackgroundStyle(boolean dark) {
        this.backgroundStyle = dark;
        invalidate();
    }

    /** Applies the visibility the bar asks for when its progress is complete. */
    public void resetVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!progressEnabled) {
            return;
        }
        float stroke = progressPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        if (radius <= 0) {
            return;
        }
        if (backgroundStyle) {
            canvas.drawCircle(cx, cy, radius + stroke, discPaint);
        }
        canvas.drawCircle(cx, cy, radius, trackPaint);
        int percent = max > 0 ? Math.max(0, Math.min(100, progress * 100 / max)) : 0;
        if (percent > 0) {
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            canvas.drawArc(arcRect, -90, 360f * percent / 100f, false, progressPaint);
        }
        if (rangeTextEnabled) {
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(percent + "%", cx, baseline, textPaint);
        }
    }
}
