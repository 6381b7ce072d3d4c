/*
 * Draws text on top of a stretchable background image inside a span. getSize measures the text at
 * the span's own size, sizes the drawable to fit it plus any nine-patch padding, and stores a
 * baseline shift. draw then paints the drawable at that shift and centres white text, shadowed if
 * requested, in the padded area. getSize must run before draw, since draw reads the bounds and
 * shift it sets.
 */
package com.syvitia.app.live.ui.live.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.style.ImageSpan;

public final class PaddedImageSpan extends ImageSpan {
    /**
     * Distance from the line's baseline up to the drawable's top; set in getSize.
     */
    private int baselineShift;
    /**
     * The drawable's nine-patch padding, or empty for any other drawable.
     */
    private Rect padding = new Rect();
    private float textSize;
    private final int verticalAlignment;
    private boolean withShadow = false;

    public PaddedImageSpan(Drawable drawable, float textSize, int alignment, boolean isShadow) {
        super(drawable.mutate());
        this.textSize = textSize;
        this.verticalAlignment = -1;
        this.withShadow = isShadow;
    }

    @Override
    public final int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt metrics) {
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // Height of the surrounding text, taken before the paint's text size is changed.
        int oldHeight = metricsInt.descent - metricsInt.ascent;
        // This changes the text size of the Paint that was passed in.
        paint.setTextSize(this.textSize);
        int textWidth = Math.round(paint.measureText(charSequence, start, end));
        Paint.FontMetricsInt metricsInt2 = paint.getFontMetricsInt();
        int newHeight = metricsInt2.descent - metricsInt2.ascent;
        Drawable drawable = getDrawable();
        if (drawable instanceof NinePatchDrawable) {
            drawable.getPadding(this.padding);
        } else {
            this.padding.setEmpty();
        }
        int width = (this.padding.left + textWidth) + this.padding.right;
        // Text 20 px tall with 6 px top and bottom padding gives 32, or the drawable's intrinsic
        // height if that is larger.
        int height = Math.max(newHeight + (this.padding.bottom + this.padding.top), drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, width, height);
        // Centres the drawable on the surrounding text: height 32, old text height 20 and descent
        // 4 give 16 + 10 - 4 = 22.
        this.baselineShift = (int) (((((float) height) / 2.0f) + (((float) oldHeight) / 2.0f)) - ((float) metricsInt.descent));
        if (metrics != null) {
            // Deriving the metrics from the shift makes the line tall enough to hold the drawable.
            metrics.ascent = -this.baselineShift;
            metrics.descent = metrics.ascent + height;
            metrics.top = metrics.ascent;
            metrics.bottom = metrics.descent;
        }
        return width;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int baseline, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Baseline minus the stored shift gives the same top that getSize assumed.
            int drawTop = baseline - this.baselineShift;
            canvas.save();
            canvas.translate(x, (float) drawTop);
            drawable.draw(canvas);
            canvas.restore();
            int drawBottom = drawTop + drawable.getBounds().height();
            // Midpoint of the padded inner area; top 100, bottom 132 and padding of 6 on each side
            // give 116.
            float imageCenterY = ((this.padding.top + drawTop) + (drawBottom - this.padding.bottom)) / 2.0f;
            paint.setTextSize(this.textSize);
            paint.setColor(Color.WHITE);
            if (withShadow) {
                paint.setShadowLayer(2.0f, 1.0f, 1.0f, -654311424);
            }
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float paddingHeight = fontMetrics.descent - fontMetrics.ascent;
            // The baseline is chosen so the text's ascent-to-descent box is centred on
            // imageCenterY.
            canvas.drawText(charSequence, start, end, ((float) this.padding.left) + x, (imageCenterY + (paddingHeight / 2.0f)) - fontMetrics.descent, paint);
        }
    }
}
