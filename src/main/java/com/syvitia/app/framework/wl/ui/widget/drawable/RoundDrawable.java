/*
 * Wraps another drawable and clips it to a rounded rectangle by layer compositing. The wrapped
 * drawable is painted into one offscreen layer, then a rounded rectangle drawn in a second layer
 * is merged onto it with DST_IN, keeping the first layer only where the rectangle is opaque.
 * setBounds mirrors the bounds into the wrapped drawable and mRectF, and draw does nothing before
 * that. Alpha and colour filter go to the single paint used for both layers.
 */
package com.syvitia.app.framework.wl.ui.widget.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.pocketsocial.streamcraft.R;

public class RoundDrawable extends Drawable {
	private Drawable drawable;
	private int cornerRadius;
	private Paint mPaint;
	private RectF mRectF;
	private static PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(
			PorterDuff.Mode.DST_IN);

	public RoundDrawable(Context context, int drawableRes) {
		// The radius comes from a dimension resource, converted to whole pixels.
		this(ContextCompat.getDrawable(context, drawableRes),
				context.getResources().getDimensionPixelOffset(
						R.dimen.avatar_radius_corners));

	}

	public RoundDrawable(Drawable drawable, int cornerRadius) {
		this.drawable = drawable;
		this.cornerRadius = cornerRadius;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.WHITE);
		mPaint.setStyle(Paint.Style.FILL);
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setBounds(int left, int top, int right, int bottom) {
		super.setBounds(left, top, right, bottom);
		mRectF = new RectF(left, top, right, bottom);
		onSetBounds(left, top, right, bottom);
	}

	protected void onSetBounds(int left, int top, int right, int bottom) {
		if (drawable != null)
			drawable.setBounds(left, top, right, bottom);
	}

	@Override
	public void draw(Canvas canvas) {
		if (mRectF == null || drawable == null)
			return;
		int saveCount1 = 0;
		int saveCount2 = 0;

		// src
		saveCount1 = canvas.saveLayer(mRectF, mPaint,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		onDraw(canvas);

		// dst
		mPaint.setXfermode(dstInXfermode);

		saveCount2 = canvas.saveLayer(mRectF, mPaint,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		mPaint.setXfermode(null);
		canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
		// The inner layer is restored first, which applies the mask; the outer restore then puts
		// the masked image on the canvas.
		canvas.restoreToCount(saveCount2);
		canvas.restoreToCount(saveCount1);
	}

	protected void onDraw(Canvas canvas) {
		drawable.draw(canvas);
	}

	/**
	 * Both intrinsic sizes come from the wrapped drawable, so a null one throws here.
	 */
	public int getIntrinsicWidth() {
		return drawable.getIntrinsicWidth();
	}

	public int getIntrinsicHeight() {
		return drawable.getIntrinsicHeight();
	}

	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
