/*
 * Inserts a drawable into text, centred vertically on its line. getSize reshapes the line's font
 * metrics around the drawable's height, and draw shifts the canvas so the drawable sits midway
 * between the line's top and bottom.
 */
package com.syvitia.app.framework.wl.ui.widget.spans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 *文字插入图片并居中显示
 */
/**
 * <p/>
 * 文字插入图片
 *
 */
public final class CenteredImageSpan extends ImageSpan {
    /**
     * 获取上下文关联的drawable
     *
     * @param context
     * @param resourceId
     */
    public CenteredImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /**
     * 对齐方式固定为基线对齐
     *
     * @param drawable
     * @param verticalAlignment 该参数设置的对齐方式无用
     */
    public CenteredImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, ALIGN_BASELINE);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {

        // 拿到这个drawable，再拿到它的bounds
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {

            // 因为默认情况下Paint类的ascent方法和descent方法基于Baseline对齐
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();

            // fontHeight得到的是文字的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;

            // drHeight得到的是图片的高度
            int drHeight = rect.bottom - rect.top;

            // 让图片相对文字垂直居中
            int top = drHeight / 2 - fontHeight / 4;
            // With a drawable 40 high and a font 20 high, top is 15 and bottom is 25. Ascent
            // becomes -25 and descent 15, reserving the drawable's full 40 px.
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The width is bounds.right, which equals the drawable's width when its bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();

        // 重新计算y坐标，让其居中
        int transY = (bottom - top - d.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
