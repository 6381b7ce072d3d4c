/*
 * Draws an anti-aliased oval outline that fills the view. setColor recolours it and asks for a
 * redraw, while getPaint hands out the same Paint, whose changes show only at the next draw.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The oval outline of the photo editor's face layout, drawn in its paint's colour inside the view.
 */
public class OvalView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public OvalView(Context context) {
        this(context, null);
    }

    public OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public Paint getPaint() {
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half the width (2 for 4f) keeps the
        // whole line inside the view.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawOval(oval, paint);
    }
}
