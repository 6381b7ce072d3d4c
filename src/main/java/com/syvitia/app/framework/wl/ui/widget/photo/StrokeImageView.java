/*
 * ImageView that draws a white one-pixel outline just inside its bounds after the image, unless
 * hideBorder is set.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class StrokeImageView extends ImageView {

    /**
     * Static, so one Paint is shared by every instance; each constructor sets it to the same
     * values.
     */
    private static Paint paint = new Paint();
    
    public boolean hideBorder = false;

    public StrokeImageView(Context context) {
        super(context);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
    }

    public StrokeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
    }

    public StrokeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped while the view has no size; the 1 px inset keeps the stroke inside the bounds.
        if (!hideBorder && getWidth() != 0 && getHeight() != 0)
            canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
    }
}
