/*
 * Image view that can clip a bitmap to rounded corners and can centre-crop a drawable by hand.
 * When the corner radius is positive and the drawable is a BitmapDrawable, onDraw fills a rounded
 * rectangle in an offscreen layer and then draws the image over it with SRC_IN, so only pixels
 * inside the rounded shape remain. Every other case draws normally. setDrawable computes a
 * centre-crop matrix from the current view size before setting the drawable.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TranslationImageView extends ImageView {

    private PorterDuffXfermode srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private int backgroundColor;
    private RectF mRectF;
    private int cornerRadius;
    private int scaledOffsetX;
    private int viewWidth;

    public TranslationImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRectF = new RectF();
    }

    public TranslationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectF = new RectF();
    }

    public void setCornerPix(int pix) {
        cornerRadius = pix;
    }

    /**
     * Takes a colour resource id, resolved in onDraw; 0 means white.
     */
    public void setBackgroudColor(int colorId) {
        backgroundColor = colorId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less, or the layout preview, skips clipping.
        if (cornerRadius <= 0 || isInEditMode()) {
            super.onDraw(canvas);
        } else {
            Drawable d = getDrawable();
            if (d == null || !(d instanceof BitmapDrawable)) {
                super.onDraw(canvas);
            } else {
                BitmapDrawable bd = (BitmapDrawable) d;
                Paint paint = bd.getPaint();
                int map = 0;
                if (backgroundColor != 0) {
                    map = getResources().getColor(backgroundColor);
                } else {
                    map = Color.WHITE;
                }
                mRectF.left = 0;
                mRectF.top = 0;
                mRectF.right = getWidth();
                mRectF.bottom = getHeight();


                // The offscreen layer makes SRC_IN composite only against the rounded rectangle,
                // not against whatever is already drawn beneath the view.
                int saveCount = canvas.saveLayer(mRectF, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                paint.setAntiAlias(true);
                canvas.drawARGB(0, 0, 0, 0);
                paint.setColor(map);
                canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, paint);
                // The paint belongs to the drawable, so its transfer mode is restored for later
                // draws.
                Xfermode xferModeTmp = paint.getXfermode();
                paint.setXfermode(srcInXfermode);
                super.onDraw(canvas);
                paint.setXfermode(xferModeTmp);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Scales the drawable to cover the view and centres the overflow; a 200x100 image in a 100x100
     * view gives scale 1 and dx -49.5, which crops it horizontally. It needs the view's size from
     * layout, because a 0x0 view gives scale 0. The matrix only takes effect when the scale type
     * is MATRIX.
     */
    public void setDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // 获取Drawable图片的重新，宽高
        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();
        int vwidth = this.getWidth();
        int vheight = this.getHeight();
        float scale;
        float dx = 0, dy = 0;

        // Cross-multiplying compares the aspect ratios without dividing; a wider drawable is
        // fitted to the view's height and a taller one to its width.
        if (dwidth * vheight > vwidth * dheight) {
            scale = (float) vheight / (float) dheight;
            dx = (vwidth - dwidth * scale) * 0.5f + 0.5f;
        } else {
            scale = (float) vwidth / (float) dwidth;
            dy = (vheight - dheight * scale) * 0.5f + 0.5f;
        }

        scaledOffsetX = (int) (-dwidth * scale);
        viewWidth = vwidth;
        Matrix mDrawMatrix = new Matrix();
        mDrawMatrix.setScale(scale, scale);
        mDrawMatrix.postTranslate(dx, dy);
        setImageMatrix(mDrawMatrix);

        super.setImageDrawable(drawable);
    }

}
