/*
 * Draws a rectangular outline filling the view, with a stroke that starts at 6 pixels, scales with
 * setScale and takes a settable colour. The rectangle is inset by half the stroke width so the
 * line stays inside the view bounds.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RectView extends View {

	private int strokeWidth = 6;

	private int color;

	private int defaultStrokeWidth = 6;

	private Paint paint;

	private Paint displayPaint;

	public RectView(Context context) {
		super(context);
		paint = new Paint();
		displayPaint = new Paint();
		initPaint();
	}

	public RectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		displayPaint = new Paint();
		initPaint();
	}

	public RectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		displayPaint = new Paint();
		initPaint();
	}
	
	public Paint getPaint() {
		return displayPaint;
	}

	/**
	 * Scales only the drawing paint; the copy returned by getPaint keeps its initial width. Scale
	 * 1.5 gives a stroke of 9.
	 */
	public void setScale(float scale) {
		strokeWidth = (int) (defaultStrokeWidth * scale);
		paint.setStrokeWidth(strokeWidth);
		this.postInvalidate();
	}

	private void initPaint() {
		defaultStrokeWidth = 6;
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(defaultStrokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		displayPaint.set(paint);
	}

	public void setColor(int color) {
		this.color = color;
		paint.setColor(color);
		displayPaint.setColor(color);
		this.postInvalidate();
	}

	@Override
	protected void onDraw(@SuppressWarnings("NullableProblems") Canvas canvas) {
		super.onDraw(canvas);
		// Half the stroke, rounded: a width of 9 insets the rectangle by 5.
		int sWidth = Math.round(strokeWidth / 2f);
		if (getWidth() == 0 || getHeight() == 0) {
			return;
		}
		canvas.drawRect(sWidth, sWidth, getWidth() - sWidth, getHeight()
				- sWidth, paint);
	}
}
