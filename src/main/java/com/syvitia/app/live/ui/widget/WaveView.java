/*
 * Draws a filling-water effect. updateWaveShader bakes one sine period, filled below the curve in
 * waveColor, into a bitmap the size of the view. onDraw paints a circle, a square or the
 * background's shape with that bitmap as a shader. The ratio fields are applied each frame through
 * the shader's local matrix, so animating waveShiftRatio scrolls the wave and waterLevelRatio
 * raises or lowers it without rebuilding the bitmap. Nothing is drawn until showWave is true and
 * the shader has been built by a size change or a direct updateWaveShader call.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;

import com.syvitia.app.framework.util.ViewUtils;

public class WaveView extends View {
	private final String TAG = "WaveView";

	private Matrix matrix;
	public BitmapShader waveShader;
	/**
	 * DST_IN keeps the pixels already drawn only where the new source is opaque, which clips the
	 * wave to the background image.
	 */
	private static PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	private Paint paint;

	private float amplitudeRatio = 0.05f;// 默认振幅百分比
	private float waveLengthRatio = 1.0f;// 默认波长百分比
	private float waterLevelRatio = 0.5f;// 水位百分比
	private float waveShiftRatio = 0.0f;// 水位移动百分比

	private double angularFrequency;
	private float amplitude;
	private float centerY;
	private float viewWidth;

	/** 形状的类型 */
	public enum ShapeType {
		/** 圆形的 */
		CIRCLE,
		/** 方形的 */
		SQUARE,
		/** 与背景相同 */
		BACKGROUND
	}

	public Paint borderPaint;

	public int waveColor = 0x028fffff;
	/** 默认为圆形 */
	private ShapeType shapeType = DEFAULT_SHAPE_TYPE;

	/** 默认 {@link ShapeType} */
	public static final ShapeType DEFAULT_SHAPE_TYPE = ShapeType.CIRCLE;

	/**
	 * False by default, so the view stays blank until setShowWave(true) and a redraw.
	 */
	private boolean showWave;

	public WaveView(Context context) {
		super(context);
		init();
	}

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public WaveView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		matrix = new Matrix();
		paint = new Paint();
		paint.setAntiAlias(true);
		ViewUtils.setHardwareLayer(this, true);
	}

	/**
	 * 获取水位移动百分比
	 * @return
	 */
	@Keep
	public float getWaveShiftRatio() {
		return waveShiftRatio;
	}

	/**
	 * 设置水位移动百分比
	 * @param waveShiftRatio
	 */
	public void setWaveShiftRatio(float waveShiftRatio) {
		// Redraws only on a real change; @Keep keeps the getter under this name after code
		// shrinking, so a property animator can still find it by name.
		if (this.waveShiftRatio != waveShiftRatio) {
			this.waveShiftRatio = waveShiftRatio;
			invalidate();
		}
	}

	/**
	 * 获取水位百分比
	 * @return
	 */
	public float getWaterLevelRatio() {
		return waterLevelRatio;
	}

	/**
	 * 设置水位百分比
	 * @param waterLevelRatio
	 */
	public void setWaterLevelRatio(float waterLevelRatio) {
		if (this.waterLevelRatio != waterLevelRatio) {
			this.waterLevelRatio = waterLevelRatio;
			invalidate();
		}
	}

	/**
	 * 获取振幅百分比
	 * @return
	 */
	public float getAmplitudeRatio() {
		return amplitudeRatio;
	}

	/**
	 * 设置振幅百分比
	 * @param amplitudeRatio
	 */
	public void setAmplitudeRatio(float amplitudeRatio) {
		if (this.amplitudeRatio != amplitudeRatio) {
			this.amplitudeRatio = amplitudeRatio;
			invalidate();
		}
	}

	/**
	 * 水波的抖动频率
	 * @return
	 */
	public float getWaveLengthRatio() {
		return waveLengthRatio;
	}

	/**
	 * 水波的抖动频率
	 * @param waveLengthRatio
	 */
	public void setWaveLengthRatio(float waveLengthRatio) {
		// Does not invalidate; the new ratio shows on the next redraw.
		this.waveLengthRatio = waveLengthRatio;
	}

	/**
	 * 设置是否显示水动画
	 * @param show
	 */
	public void setShowWave(boolean show) {
		showWave = show;
	}

	public void setShapeType(ShapeType shapeType) {
		this.shapeType = shapeType;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The wave bitmap matches the view size, so it is rebuilt on every size change.
		updateWaveShader();
	}

	public final void updateWaveShader() {
		// One full sine period spans the width, with amplitude 5% and centre 50% of the height;
		// e.g. 200x100 gives a wave between y=45 and y=55.
		angularFrequency = (2 * Math.PI / getWidth());
		amplitude = getHeight() * 0.05f;
		centerY = getHeight() * 0.5f;
		viewWidth = getWidth();
		
		// Needs a non-zero width and height, since createBitmap throws IllegalArgumentException
		// for zero dimensions.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas tempCanvas = new Canvas(bitmap);
		Paint tempPaint = new Paint();
		tempPaint.setStrokeWidth(2);
		tempPaint.setAntiAlias(true);
		int tempWidth = getWidth() + 1;
		int tempHeight = getHeight() + 1;
		float[] values = new float[tempWidth];
		tempPaint.setColor(waveColor);
		for (int w = 0; w < tempWidth; w++) {
			double x = w * this.angularFrequency + 0.0;
			double y = this.centerY + this.amplitude * Math.sin(x);
			// Each column is filled from the curve down past the bottom edge, so the water is
			// solid below the wave.
			tempCanvas.drawLine(w, (float) y, w, tempHeight, tempPaint);

			values[w] = (float) y;
		}

		// REPEAT horizontally lets the x translation wrap the wave seamlessly; CLAMP vertically
		// extends the edge rows.
		waveShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		paint.setShader(waveShader);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (showWave && waveShader != null) {
			// The BACKGROUND case clears the shader and sets a blend mode, so both are put back on
			// each frame.
			if (paint.getShader() == null) {
				paint.setShader(waveShader);
			}
			paint.setXfermode(null);
			// Scales relative to the values baked into the bitmap, around x=0 and centerY:
			// amplitudeRatio 0.1 gives a y scale of 2, doubling the wave height.
			matrix.setScale(waveLengthRatio / 1f, amplitudeRatio / 0.05f, 0, centerY);
			// With REPEAT, a shift of 1.0 is exactly one period, so animating 0 to 1 loops;
			// waterLevelRatio 0.7 on height 100 moves the water up by 20 px.
			matrix.postTranslate(waveShiftRatio * getWidth(), (0.5f - waterLevelRatio) * getHeight());
			waveShader.setLocalMatrix(matrix);

			// With no borderPaint, no border is drawn and the fill uses the full size.
			final float borderWidth = borderPaint == null ? 0 : borderPaint.getStrokeWidth();
			switch (shapeType) {
			case CIRCLE:
				if (borderWidth > 0) {
					// The stroke is centred on the circle's edge, so the radius is pulled in by
					// half the stroke width plus 1 px so the stroke stays inside the view.
					canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - borderWidth) / 2f - 1f, borderPaint);
				}
				// The fill radius uses the full border width, so the water sits inside the border
				// ring.
				canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() / 2f) - borderWidth, paint);
				break;

			case SQUARE:
				if (borderWidth > 0) {
					final float borderWidthHalf = borderWidth / 2f;
					// Inset by half the stroke so it fits within the bounds, with a further 0.5 px
					// trimmed on the right and bottom.
					canvas.drawRect(borderWidthHalf, borderWidthHalf, getWidth() - borderWidthHalf - 0.5f, getHeight() - borderWidthHalf - 0.5f, borderPaint);
				}
				canvas.drawRect(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth, paint);
				break;
			// Needs a BitmapDrawable background: another drawable type throws ClassCastException
			// and no background throws NullPointerException.
			case BACKGROUND: {
				// 配置当前的显示区域
				Drawable drawable = getBackground();
				// 获取当前控件的区域大小
				Rect rect = drawable.getBounds();
				
				// 设置显示模式为单色模式
				paint.setXfermode(null);
				// 绘制背景色
				canvas.drawRect(rect, paint);
				
				// 绘制图片，并设置显示模式为相交显示
				paint.setXfermode(dstInXfermode);
				// 去掉之前的shader
				paint.setShader(null);
				// 绘制背景图片，并设置图片到指定区域大小
				canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), rect, rect, paint);
			}
				break;

			}
		} else {
			// Clears the shader while hidden; the check at the top of the showWave branch puts it
			// back.
			paint.setShader(null);
		}
	}

}
