/*
 * Rounds the corners of an image by drawing the view into an offscreen ARGB bitmap and erasing
 * four corner wedges with DST_OUT, then copies the bitmap to the real canvas. Each corner is
 * cornerWidth by cornerHeight (3dp). The height is measured from the width times the drawable's
 * intrinsic aspect ratio unless the scale type is CENTER_CROP or setScale(false) was called. The
 * ratio is refreshed each time the image or background changes.
 */
package com.syvitia.app.bundle.chat.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syvitia.util.DisplayUtil;

public class RoundedImageView extends ImageView {
    private Paint paint;
    private Paint bitmapPaint;
    private int cornerWidth = DisplayUtil.dp2px(3);
    private int cornerHeight = DisplayUtil.dp2px(3);
    /**
     * Height divided by width of the drawable; it stays 0 until a drawable with non-zero intrinsic
     * width is set.
     */
    private float aspectRatio;
    private boolean scaleByRatio = true;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        // DST_OUT with an opaque paint clears bitmap pixels wherever the corner paths are filled.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        bitmapPaint = new Paint();
        bitmapPaint.setXfermode(null);
        getImageSize();
    }

    @Override
    public void draw(Canvas canvas) {
        // A fresh bitmap is allocated on every draw and recycled at the end.
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        super.draw(c);

        Path p = new Path();
        // Each wedge runs from the edge to the corner and along the edge, then back along a
        // quarter of the corner oval. For example, with 6px corners the oval is 0..12, so only the
        // area outside the curve is erased.
        p.moveTo(0, cornerHeight);
        p.lineTo(0, 0);
        p.lineTo(cornerWidth, 0);
        RectF rect = new RectF(0, 0, cornerWidth * 2, cornerHeight * 2);
        p.arcTo(rect, -90f, -90f);
        p.close();
        c.drawPath(p, paint);

        p = new Path();
        p.moveTo(getWidth(), cornerHeight);
        p.lineTo(getWidth(), 0);
        p.lineTo(getWidth() - cornerWidth, 0);
        rect = new RectF(getWidth() - cornerWidth * 2, 0, getWidth(), cornerHeight * 2 + 0);
        p.arcTo(rect, -90f, 90f);
        p.close();
        c.drawPath(p, paint);

        p = new Path();
        p.moveTo(0, getHeight() - cornerHeight);
        p.lineTo(0, getHeight());
        p.lineTo(cornerWidth, getHeight());
        rect = new RectF(0, getHeight() - cornerHeight * 2, cornerWidth * 2 + 0, getHeight());
        p.arcTo(rect, 90f, 90f);
        p.close();
        c.drawPath(p, paint);

        p = new Path();
        p.moveTo(getWidth() - cornerWidth, getHeight());
        p.lineTo(getWidth(), getHeight());
        p.lineTo(getWidth(), getHeight() - cornerHeight);
        rect = new RectF(getWidth() - cornerWidth * 2, getHeight() - cornerHeight * 2, getWidth(), getHeight());
        p.arcTo(rect, 0, 90f);
        p.close();
        c.drawPath(p, paint);

        canvas.drawBitmap(bm, 0, 0, bitmapPaint);

        bm.recycle();
    }

    /**
     * A 400x300 drawable gives a ratio of 0.75; with no drawable the previous ratio is kept.
     */
    private void getImageSize() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        int width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        if (width != 0) {
            aspectRatio = height / width;
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        getImageSize();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        getImageSize();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setBackground(Drawable drawable) {
        super.setBackground(drawable);
        // The ratio is still taken from the foreground drawable, not from the new background.
        getImageSize();
    }

    public void setScale(boolean scaleByRatio) {
        this.scaleByRatio = scaleByRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getScaleType() != ScaleType.CENTER_CROP){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (scaleByRatio) {
                // For example, width 300, ratio 0.75 and 10px top and bottom padding give 225 + 20
                // = 245. The width is the spec size in any mode.
                height = (int) Math.floor(width * aspectRatio) + getPaddingBottom() + getPaddingTop();
            } else {
                height = MeasureSpec.getSize(heightMeasureSpec);
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
