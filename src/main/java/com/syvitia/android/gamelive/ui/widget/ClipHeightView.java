/*
 * Draws a level meter of horizontal lines stacked from the bottom, tickSpacing (7 dp) apart. The
 * lowest clipRate share of the lines uses paint and the rest uses lightPaint. super.onDraw is
 * never called, so the ImageView's own image is not drawn.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

/**
 * 音量波纹
 */

public class ClipHeightView extends ImageView {
    public int tickSpacing;
    public Paint paint, lightPaint;

    public ClipHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ClipHeightView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.notice_volumn));
        paint.setStrokeWidth(DisplayUtil.dp2px(2f));
        lightPaint = new Paint();
        lightPaint.setColor(getResources().getColor(R.color.notice_volumn_light));
        lightPaint.setStrokeWidth(DisplayUtil.dp2px(2f));
        tickSpacing = DisplayUtil.dp2px(7);
    }

    public float clipRate;

    public void setClipRate(float rate) {
        // Caps the rate at 1 but sets no lower bound, so a negative rate draws every line light;
        // postInvalidate lets this be called off the UI thread.
        clipRate = rate > 1 ? 1 : rate;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int ticks = getHeight() / tickSpacing;
        // Counts whole lines from the bottom: height 140 with spacing 14 gives 10 lines, and a
        // rate of 0.35 gives 49 / 14 = 3 dark lines.
        int dirtyTicks = (int) (getHeight() * clipRate) / tickSpacing;
        for (int i = 0; i < dirtyTicks; i++) {
            float y = getHeight() - tickSpacing * i - tickSpacing / 2;
            canvas.drawLine(0, y, getWidth(), getHeight() - tickSpacing * i - tickSpacing / 2, paint);
        }
        for (int i = dirtyTicks; i < ticks; i++) {
            float y = getHeight() - tickSpacing * i - tickSpacing / 2;
            canvas.drawLine(0, y, getWidth(), getHeight() - tickSpacing * i - tickSpacing / 2, lightPaint);
        }
    }
}
