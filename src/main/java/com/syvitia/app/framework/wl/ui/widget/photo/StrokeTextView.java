/*
 * FrameLayout that draws one line of text scaled from a design size to its current size, then a
 * white 2dp border. The text area is the view minus 16dp padding on each side. onDraw and
 * getCurrentDrawMatrix build the same scale-then-translate matrix, so callers can map text-space
 * coordinates to view pixels.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syvitia.util.DisplayUtil;

public class StrokeTextView extends FrameLayout {

    private Paint paint = new Paint();
    public boolean hideBorder = false;
    public int padding;
    public int dp32;

    public String text;
    public Paint textPaint;

    public int strokeInset;
    public int strokeWidth;

    /**
     * Size the text was laid out for; callers set these before drawing, because both default to
     * zero and form the divisor of the scale.
     */
    public int designWidth;
    public int designHeight;

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StrokeTextView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        padding = DisplayUtil.dp2px(16);
        dp32 = DisplayUtil.dp2px(32);
        strokeInset = DisplayUtil.dp2px(1);
        strokeWidth = DisplayUtil.dp2px(2);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DisplayUtil.dp2px(2));
        paint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtil.dp2px(25));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        postInvalidate();
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (getWidth() == 0 || getHeight() == 0)
            return;
        if (text != null && textPaint != null) {
            Matrix matrix = new Matrix();
            // The scale maps the design's inner area onto the current one: with dp32 at 96 px,
            // designWidth 696 and width 396, scalex is 300 / 600 = 0.5. The translation is applied
            // after scaling, so the padding itself is not scaled.
            float scalex = (float) (getWidth() - dp32) / (float) (designWidth - dp32);
            float scaley = (float) (getHeight() - dp32) / (float) (designHeight - dp32);
            matrix.setScale(scalex, scaley);
            matrix.postTranslate(padding, padding);

            canvas.save();
            canvas.concat(matrix);
            // Placing the baseline at minus the ascent puts the top of the glyphs at the matrix
            // origin.
            canvas.drawText(text, 0, -textPaint.getFontMetrics().ascent, textPaint);
            canvas.restore();
        }
        // The 1dp inset with a 2dp centred stroke keeps the border's outer edge on the view
        // bounds.
        canvas.drawRect(strokeInset, strokeInset, getWidth() - strokeInset, getHeight() - strokeInset, paint);
    }

    /**
     * Returns a new Matrix on each call, identical to the one onDraw uses for the current size.
     */
    public Matrix getCurrentDrawMatrix() {
        Matrix matrix = new Matrix();
        float scalex = (float) (getWidth() - dp32) / (float) (designWidth - dp32);
        float scaley = (float) (getHeight() - dp32) / (float) (designHeight - dp32);
        matrix.setScale(scalex, scaley);
        matrix.postTranslate(padding, padding);
        return matrix;
    }

}
