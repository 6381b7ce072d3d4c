/*
 * Draws a bitmap inside a rounded rectangle through a BitmapShader, scaled to cover the bounds
 * like a centre crop. onBoundsChange sets the shader matrix that scales the bitmap until both
 * sides cover the bounds and centres the overflow, and draw only fills the rounded rect with that
 * shader. setCornerRadius just stores the value, so the new radius shows on the next draw.
 */
package com.syvitia.app.framework.wl.ui.widget.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆角图片
 * <p>
 */
public class RoundedCropDrawable extends Drawable {
	protected final RectF rect = new RectF();
	protected final RectF bitmapRect;
	protected final BitmapShader shader;
	protected final Paint paint;

	/** 图片圆角的弧度 */
	protected float cornerRadius;

	public float getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(float cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public RoundedCropDrawable(Bitmap bitmap, int cornerRadius) {
		this.cornerRadius = cornerRadius;
		// CLAMP repeats edge pixels past the bitmap's edges.
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);

		rect.set(bounds);

		float bitmapWidth = bitmapRect.width();
		float bitmapHeight = bitmapRect.height();
		float viewWidth = bounds.width();
		float viewHeight = bounds.height();
		// Cropping is applied only when every size is non-zero and the width or the height
		// differs. Otherwise the shader keeps its previous matrix.
		if (bitmapWidth != 0 && bitmapHeight != 0 && viewWidth != 0
				&& viewHeight != 0 && (bitmapWidth != viewWidth
				|| bitmapHeight != viewHeight)) {
			float bitmapScale = bitmapWidth / bitmapHeight;
			float viewScale = viewWidth / viewHeight;

			RectF scaledBitmapRect = new RectF();
			float dx = 0, dy = 0;
			// A 200x100 bitmap (ratio 2) in a 100x100 view (ratio 1) is scaled to 200x100 with dx
			// = -50, so the middle 100 columns show. A 100x200 bitmap instead gives 100x200 and dy
			// = -50.
			if (bitmapScale > viewScale) {
				//横向裁剪
				scaledBitmapRect.set(0, 0, viewHeight * bitmapScale, viewHeight);
				dx = -(scaledBitmapRect.width() - viewWidth) / 2;
			} else {
				//竖向裁剪
				scaledBitmapRect.set(0, 0, viewWidth,
						bitmapHeight / bitmapWidth * viewWidth);
				dy = -(scaledBitmapRect.height() - viewHeight) / 2;
			}

			Matrix matrix = new Matrix();
			// Both rects share an aspect ratio, so CENTER yields a uniform scale; postTranslate
			// then shifts the scaled image by dx or dy.
			matrix.setRectToRect(bitmapRect, scaledBitmapRect,
					Matrix.ScaleToFit.CENTER);
			matrix.postTranslate(dx, dy);

			shader.setLocalMatrix(matrix);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
