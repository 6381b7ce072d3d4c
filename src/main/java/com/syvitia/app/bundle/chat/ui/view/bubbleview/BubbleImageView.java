/*
 * Clips the image, plus an optional bottom shadow drawable, to the shape of a "bubble mark"
 * drawable, and tints the image with brightness colour filters. Attributes are read once at
 * construction. onSizeChanged then sizes the mark and the shadow, and onDraw composites them. The
 * filter used comes from setMask, or from the pressed state driven by the listener that
 * getTouchListener hands out, which the caller must attach itself.
 */
package com.syvitia.app.bundle.chat.ui.view.bubbleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.syvitia.app.bundle.chat.ChatAttrs;
import com.syvitia.util.DeviceUtil;

@SuppressLint("AppCompatCustomView")
public class BubbleImageView extends ImageView {
    private Drawable bubbleMark;
	private Drawable shadowDrawable;
	private int shadowHeight;
    /**
     * True when DeviceUtil asks for it and the view is not already on a software layer; the view
     * then gets its own layer in initAttributes, and onDraw skips its outer saveLayer.
     */
    private boolean needsLayerWorkaround;
    private RectF mRectF;
    private Paint mPaint;
    private static PorterDuffXfermode dstInMode;
    private ColorFilter maskFilter;
    /**
     * Remembers the level behind maskFilter so setMask can reuse the filter when the same level is
     * set again.
     */
    private int maskLevel = 0;
    private ColorFilter grayFilter;
    private int shadowMarginBottom;

    public BubbleImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, ChatAttrs.BubbleImageViewAttrs.styleable);
            bubbleMark = a.getDrawable(ChatAttrs.BubbleImageViewAttrs.bubbleMark);
            shadowDrawable = a.getDrawable(ChatAttrs.BubbleImageViewAttrs.shadowDrawable);
            shadowHeight = a.getDimensionPixelSize(ChatAttrs.BubbleImageViewAttrs.shadowHeight, 0);
            a.recycle();
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // In ViewCompat, layer type 1 is LAYER_TYPE_SOFTWARE and 2 is LAYER_TYPE_HARDWARE.
        needsLayerWorkaround = DeviceUtil.isLayerWorkaroundNeeded() && ViewCompat.getLayerType(this) != 1;

        if (needsLayerWorkaround) {
            ViewCompat.setLayerType(this, 2, mPaint);
        }
    }

    public void setBubbleMark(Drawable mark) {
        bubbleMark = mark;

        if (bubbleMark != null) {
            // Before the first measure pass the measured size is 0, so the mark stays empty until
            // onSizeChanged gives it real bounds.
            bubbleMark.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public Drawable getBubbleMark() {
        return bubbleMark;
    }

    public void setShadowMarginBottom(int shadowMarginBottom) {
        this.shadowMarginBottom = shadowMarginBottom;
        if (shadowDrawable != null) {
            shadowDrawable.getBounds().offset(0, -shadowMarginBottom);
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bubbleMark != null) {
            bubbleMark.setBounds(0, 0, w, h);
        }
        if (shadowDrawable != null) {
            // A shadowHeight of 0 falls back to the drawable's intrinsic height. For example, with
            // intrinsic 20 and h 200, top becomes 180; with a 10px margin the bounds end up as
            // (0,170,w,190). A non-positive height is used unchanged as the top.
            int top = shadowHeight == 0 ? shadowDrawable.getIntrinsicHeight() : shadowHeight;
            if (top > 0) {
                top = h - top;
            }
            shadowDrawable.setBounds(0, top, w, h);
			shadowDrawable.getBounds().offset(0, -shadowMarginBottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Masking needs both a visible mark and an image; otherwise the image and shadow are drawn
        // plainly.
        if (bubbleMark != null && bubbleMark.getOpacity() != PixelFormat.TRANSPARENT
                && getDrawable() != null) {
            final int sc;
            if (mRectF == null) {
                mRectF = new RectF();
            }
            mRectF.left = 0;
            mRectF.top = 0;
            mRectF.right = getMeasuredWidth();
            mRectF.bottom = getMeasuredHeight();

            if (!needsLayerWorkaround) {
                // This layer isolates the image and shadow, so the DST_IN pass below trims only
                // them and not what is already on the canvas; in workaround mode the view's own
                // layer does that job.
                sc = canvas.saveLayer(mRectF, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                        | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                        | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            } else {
                sc = 0;
            }
            super.onDraw(canvas);

            if (shadowDrawable != null) {
                shadowDrawable.draw(canvas);
            }

            mPaint.setXfermode(dstInMode);
            // The mark is drawn into a second layer whose paint uses DST_IN. On restore, the image
            // and shadow below survive only where the mark has alpha.
            int saveCount = canvas.saveLayer(mRectF, mPaint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                    | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                    | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
            mPaint.setXfermode(null);
            bubbleMark.draw(canvas);
            canvas.restoreToCount(saveCount);

            if (!needsLayerWorkaround) {
                canvas.restoreToCount(sc);
            }
        } else {
            super.onDraw(canvas);

            if (shadowDrawable != null) {
                shadowDrawable.draw(canvas);
            }
        }
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    /**
     * ACTION_DOWN swaps in the gray pressed filter; up, cancel and outside go back to the mask
     * filter or to none. It returns false, so the event still reaches other handlers.
     */
    View.OnTouchListener touchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    setup(false);
                    break;
                case MotionEvent.ACTION_DOWN:
                    setup(true);
                    break;
            }
            return false;
        }
    };

    /**
     * Builds an identity colour matrix that adds level to R, G and B and leaves alpha unchanged.
     * For example, level -70 turns red 200 into 130; results are clamped to 0..255.
     */
    private static ColorFilter createMaskFilter(int level) {
        ColorMatrix cm = new ColorMatrix();
        float[] rate = new float[]{1, 0, 0, 0, level, 0, 1, 0, 0, level, 0, 0, 1, 0, level, 0, 0, 0, 1, 0};

        cm.set(rate);

        return new ColorMatrixColorFilter(cm);
    }

    /**
     * Level 0 removes the filter; a new filter is built only when the level changes.
     */
    public void setMask(int level) {
        if (level == 0) {
            maskFilter = null;
        } else if (maskFilter == null || maskLevel != level) {
            maskFilter = createMaskFilter(level);
        }
        setColorFilter(maskFilter);

        maskLevel = level;
    }

    private void setup(boolean down) {
        if (down) {
            if (grayFilter == null) {
                // Built lazily on the first press and reused after that; it darkens every channel
                // by 70.
                grayFilter = createMaskFilter(-70);
            }
            setColorFilter(grayFilter);
        } else if (maskFilter != null) {
            setColorFilter(maskFilter);
        } else {
            setColorFilter(null);
        }
    }

    static {
        dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }
}
