/*
 * Scales an ImageView's drawable through an image matrix so it fills the view on both axes,
 * cropping the overflow, with a configurable top, center or bottom alignment. Layout and frame
 * changes both recompute the matrix. Drawables without a usable intrinsic size fall back to FIT_XY
 * stretching.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 可以居中裁剪显示的IMageView
 * 
 */
public class ImageViewCrop extends ImageView {

    /**
     * When non-zero, these replace the view's padded width and height as the target size for the
     * matrix.
     */
    public int viewHeight;
    public int viewWidth;
    private int alignMode = 0; // 对齐方式 0:顶部对齐 1:居中 2:底部对齐

    public ImageViewCrop(Context context) {
        super(context);
    }

    public ImageViewCrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewCrop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateImageMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs before super.setFrame, so unless viewWidth and viewHeight are set it sees the
        // previous size; onLayout recomputes the matrix with the final size.
        updateImageMatrix();
        return super.setFrame(l, t, r, b);
    }


    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        int dWidth = drawable.getIntrinsicWidth();
        int dHeight = drawable.getIntrinsicHeight();
        // Without a positive intrinsic width and height no aspect ratio can be computed, so the
        // image is stretched instead.
        if (dWidth <= 0 || dHeight <= 0) {
            if (getScaleType() != ScaleType.FIT_XY) {
                setScaleType(ScaleType.FIT_XY);
            }
            return;
        }

        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }

        Matrix matrix = getImageMatrix();
        float scale;
        float dx = 0, dy = 0;

        int vWidth = viewWidth != 0 ? viewWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        int vHeight = viewHeight != 0 ? viewHeight : getHeight() - getPaddingTop() - getPaddingBottom();

        // Compares aspect ratios by cross-multiplying, without dividing. Example: a 200×100
        // drawable in a 100×100 view is wider, so scale = 1 and the scaled width of 200 overflows;
        // alignMode 1 gives dx = −50.
        if (dWidth * vHeight > dHeight * vWidth) {
            scale = vHeight / (float) dHeight;
            // Every non-zero alignMode centers horizontally; mode 0 keeps the left edge.
            if(alignMode!=0){
                dx = (vWidth - scale * dWidth) / 2.0f;
            }
        } else {
            scale = vWidth / (float) dWidth;
            // The image is taller than the view here: mode 0 keeps the top, mode 1 centers, and
            // mode 2 shifts the image up so its bottom edge meets the view's.
            if(alignMode==1) {
                dy = (vHeight - scale * dHeight) / 2.0f;
            }else if(alignMode==2){
                dy = vHeight - scale * dHeight;
            }
        }

        matrix.setScale(scale, scale);

        if (dy != 0 || dx != 0) {
            matrix.postTranslate(dx, dy);
        }

        setImageMatrix(matrix);
    }

    /**
     * Only stores the mode; the matrix changes at the next layout or frame change.
     */
    public void setAlignMode(int alignMode) {
        this.alignMode = alignMode;
    }
}
