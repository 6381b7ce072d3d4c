/*
 * Draws one icon, centred horizontally in its own bounds, at a height that follows a pull
 * distance. setDropHeight has to run first: it computes dropOffset, which centres the icon within
 * the drop height, and parks the icon above the top edge. onDropChanged then moves the icon for
 * each pull value, and draw shifts the canvas down by offsetY before painting.
 */
package com.syvitia.app.framework.wl.ui.widget.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.pocketsocial.streamcraft.R;

/**
 * Drawable that draws the drop-down icon, positioned by the pull distance.
 */
public class DropDownDrawable extends Drawable {
    private final Drawable icon;
    private int dropHeight;
    private int dropOffset;
    private int offsetY;

    public DropDownDrawable(Context context) {
        icon = ContextCompat.getDrawable(context, R.drawable.ic_dropdown_loading).mutate();
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setDropHeight(int height) {
        dropHeight = height;
        int iconHeight = icon.getIntrinsicHeight();
        // Example: height 48 and an icon 24 tall give dropOffset 12, so the icon's bounds run from
        // -36 to -12, above the visible area.
        dropOffset = (height - iconHeight) / 2;
        icon.setBounds(0, -iconHeight - dropOffset,
                icon.getIntrinsicWidth(), -dropOffset);
    }

    @Override
    public int getIntrinsicWidth() {
        return icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return icon.getIntrinsicHeight();
    }

    @Override
    public int getMinimumWidth() {
        return icon.getMinimumWidth();
    }

    @Override
    public int getMinimumHeight() {
        return icon.getMinimumHeight();
    }

    public void onDropChanged(int deltaOffsetY) {
        int iconHeight = icon.getIntrinsicHeight();
        int iconWidth = icon.getIntrinsicWidth();
        int top = dropOffset;
        // Example with drop height 48, icon 24 and offset 12: a pull of 40 gives top 4 and bottom
        // 28; at 48 or more the top stays at 12 while the bottom keeps following the pull, so past
        // 48 the bounds grow taller than the icon.
        if (deltaOffsetY < dropHeight) {
            top = deltaOffsetY - iconHeight - dropOffset;
        }
        icon.setBounds(0, top, iconWidth, deltaOffsetY - dropOffset);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.save();
        canvas.translate((bounds.width() - icon.getIntrinsicWidth()) / 2f, offsetY);
        icon.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        icon.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
