/*
 * A Drawable that paints a pill-shaped rounded rectangle in a background color and, when the flash
 * is enabled, a shine bitmap sliding across it, clipped to the pill. setBounds scales the bitmap
 * to the drawable's height and sets the sliding range to plus or minus the scaled width. A start
 * call made before bounds exist is held until setBounds runs. A repeating ValueAnimator updates
 * the offset, and each update triggers a redraw.
 */
package com.syvitia.app.live.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateDecelerateInterpolator;

public class LiveFlashDrawable extends Drawable implements ValueAnimator.AnimatorUpdateListener, Animatable {
    private final Resources resources;
    /**
     * Cast from the resource; an id that is not a bitmap drawable throws ClassCastException in the
     * constructor.
     */
    private final BitmapDrawable flashBitmap;
    private ValueAnimator animator;
    private boolean flashVisible = true;
    /**
     * Half the height, so both ends of the rectangle are semicircles.
     */
    private int cornerRadius;
    /**
     * Horizontal shift of the flash bitmap, moved by the animator between minOffset and maxOffset.
     */
    private float offset;
    private int maxOffset;
    private int minOffset;
    private int backgroundColor;
    private Paint mPaint;
    private static PorterDuffXfermode DST_IN_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private RectF mRectF = new RectF();
    /**
     * Set when start is called before setBounds has produced a range; setBounds then starts the
     * animation.
     */
    private boolean pendingStart = false;
    
    public LiveFlashDrawable(Context context, int flashDrawableId) {
        resources = context.getResources();
        flashBitmap = (BitmapDrawable) resources.getDrawable(flashDrawableId);
        // A provisional radius from the bitmap's own height; setBounds replaces it with half the
        // drawable's height.
        cornerRadius = Math.round(flashBitmap.getIntrinsicHeight() / 2f);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setBackgroundColorId(int colorId) {
        backgroundColor = resources.getColor(colorId);
    }

    public void setFlashVisible(boolean visible) {
        flashVisible = visible;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        int height = bottom - top;
        // Keeps the bitmap's aspect ratio at the drawable's height: a 200x50 bitmap in a 100 px
        // tall drawable becomes 400 px wide.
        int width = Math.round((float)flashBitmap.getIntrinsicWidth() / (float)flashBitmap.getIntrinsicHeight() * height);
        flashBitmap.setBounds(0, 0, width, height);
        // In that example the radius is 50.
        cornerRadius = height / 2;
        mRectF.set(getBounds());
        // The flash starts one full width left of its origin and ends one width right of it, -400
        // to 400 in the example.
        minOffset = -width;
        maxOffset = width;
        // Starts a deferred animation now that a range exists; a running animator takes the new
        // range instead.
        if (pendingStart) {
            start();
        } else if (isRunning()) {
            animator.setFloatValues(minOffset, maxOffset);
        }
    }

    @Override
    public void start() {
        if (!isRunning()) {
            // A range of 0 to 0 means setBounds has not run yet, or the scaled width came out as
            // 0, so the start is deferred.
            if (minOffset == 0 && maxOffset ==0) {
                pendingStart = true;
            } else {
                pendingStart = false;
                startAnimation();
            }
        }
    }

    @Override
    public void stop() {
        pendingStart = false;
        if (isRunning()) {
            // end() jumps the animator to its final value and stops it.
            animator.end();
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        // A background of 0 counts as unset and is drawn as opaque white, so fully transparent
        // black cannot be chosen.
        int paintColor = (backgroundColor == 0) ? 0xFFFFFFFF : backgroundColor;
        mPaint.setColor(paintColor);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);

        if (flashVisible) {
            // create new layer
            int layer1 = canvas.saveLayer(mRectF, null, Canvas.ALL_SAVE_FLAG);
            canvas.translate(offset, 0);
            flashBitmap.draw(canvas);
            canvas.translate(-offset, 0);
            // draw mask
            Xfermode preXfermode = mPaint.getXfermode();
            mPaint.setXfermode(DST_IN_XFERMODE);
            // This layer is merged onto layer1 with DST_IN when it is restored, so only the flash
            // pixels under the rounded rectangle drawn into it remain. The paint's previous mode
            // is put back before that rectangle is drawn, so the rectangle itself draws normally.
            int layer2 = canvas.saveLayer(mRectF, mPaint, Canvas.ALL_SAVE_FLAG);
            mPaint.setXfermode(preXfermode);
            canvas.drawRoundRect(mRectF, cornerRadius, cornerRadius, mPaint);
            // Restoring layer2 first applies the mask to the flash; restoring layer1 then puts the
            // masked result on the canvas.
            canvas.restoreToCount(layer2);
            canvas.restoreToCount(layer1);
        }
    }

    private void startAnimation() {
        // Each start creates a new animator, using the range that setBounds set most recently.
        animator = ValueAnimator.ofFloat(minOffset, maxOffset);
        animator.addUpdateListener(this);
        animator.setDuration(3000);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // With REVERSE and INFINITE the flash sweeps back and forth without end, 3000 ms per
        // direction.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Stores the new offset and requests a redraw, which draw() uses to shift the bitmap.
        offset = (float) animation.getAnimatedValue();
        invalidateSelf();
    }
}
