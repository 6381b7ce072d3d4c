/*
 * Draws its image as a center-cropped circle with an optional ring border. Each image setter turns
 * its input into a bitmap and calls setup. setup builds a clamped BitmapShader and the border
 * paint, works out both radii from the current view size, and sets a matrix that scales the bitmap
 * to cover the inner circle's square. A size change reruns setup. The superclass constructor may
 * call the image setters before the attributes are read, so setup is postponed through
 * pendingSetup until isInitialized is set.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvitia.android.gamelive.AppAttrs;
import com.syvitia.app.framework.wl.ui.widget.AvatarImageView;

public class ClipBoundImageView extends AvatarImageView {

    /**
     * Only CENTER_CROP is accepted, because the shader matrix always crops to fill.
     */
    private static final ImageView.ScaleType SCALE_TYPE = ImageView.ScaleType.CENTER_CROP;

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final RectF innerRect = new RectF();
    private final RectF outerRect = new RectF();

    private final Matrix shaderMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint();
    private final Paint borderPaint = new Paint();

    private int borderColor = 0;
    private int borderWidth = 0;

    private Bitmap sourceBitmap;
    private BitmapShader shader;

    private int bitmapWidth;
    private int bitmapHeight;

    private float innerRadius;
    private float outerRadius;

    private boolean isInitialized;
    /**
     * Has no initializer, so a true value set during the superclass constructor is kept when this
     * class's own fields are initialized.
     */
    private boolean pendingSetup;

    public ClipBoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipBoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because this class's own override only checks the value.
        super.setScaleType(SCALE_TYPE);

        TypedArray a = context.obtainStyledAttributes(attrs, AppAttrs.Styleables.ClipBoundImageView,
                defStyle, 0);

        // Reads by index into the AppAttrs.Styleables.ClipBoundImageView array: index 1 is the
        // border width and index 0 is the border color.
        borderWidth = a.getDimensionPixelSize(1, 0);
        borderColor = a.getColor(0, 0);

        a.recycle();
        isInitialized = true;

        if (pendingSetup) {
            setup();
            pendingSetup = false;
        }
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", scaleType));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn without a drawable; otherwise the bitmap circle is drawn first and then
        // the border ring over it, both centered in the view.
        if (getDrawable() == null) {
            return;
        }
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, innerRadius, bitmapPaint);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, outerRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setup();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        setup();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        sourceBitmap = toBitmap(drawable);
        setup();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
        setup();
    }

    /**
     * A BitmapDrawable hands over its own bitmap. A ColorDrawable is drawn into a 1x1 bitmap that
     * the clamped shader stretches over the circle. Other drawables are drawn at their intrinsic
     * size. createBitmap throws IllegalArgumentException for a width or height of zero or less,
     * and that case, like running out of memory, returns null, which makes setup skip.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void setup() {
        // Returns before the final RectF and Paint fields are touched, since they are still null
        // while the superclass constructor runs.
        if (!isInitialized) {
            pendingSetup = true;
            return;
        }

        if (sourceBitmap == null) {
            return;
        }

        shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setShader(shader);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        bitmapHeight = sourceBitmap.getHeight();
        bitmapWidth = sourceBitmap.getWidth();

        outerRect.set(0, 0, getWidth(), getHeight());
        // Subtracts half the border from half the smaller side so the stroke, centered on this
        // radius, stays inside the view: 100 px with a 4 px border gives 48, a stroke from 46 to
        // 50.
        outerRadius = Math.min((outerRect.height() - borderWidth) / 2.0f, (outerRect.width() - borderWidth) / 2.0f);

        // Insets by the border on every side. A 100 px view with a 4 px border gives 4..96,
        // width 92 and radius 46.
        innerRect.set(borderWidth, borderWidth, outerRect.width() - borderWidth, outerRect.height() - borderWidth);
        innerRadius = Math.min(innerRect.height() / 2.0f, innerRect.width() / 2.0f);

        updateShaderMatrix();
        invalidate();
    }

    private void updateShaderMatrix() {
        float dx = 0;
        float dy = 0;
        float scale;

        shaderMatrix.set(null);

        // Compares aspect ratios without dividing. A bitmap wider than the inner square is scaled
        // to its height and centered across: 200x100 into 92 gives scale 0.92, width 184 and dx
        // -46.
        if (bitmapWidth * innerRect.height() > innerRect.width() * bitmapHeight) {
            scale = innerRect.height() / (float) bitmapHeight;
            dx = (innerRect.width() - bitmapWidth * scale) * 0.5f;
        } else {
            scale = innerRect.width() / (float) bitmapWidth;
            dy = (innerRect.height() - bitmapHeight * scale) * 0.5f;
        }

        shaderMatrix.setScale(scale, scale);
        // Rounds the offsets to whole pixels and shifts by the border so the image lines up with
        // the inner rect.
        shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth, (int) (dy + 0.5f) + borderWidth);

        shader.setLocalMatrix(shaderMatrix);
    }
}
