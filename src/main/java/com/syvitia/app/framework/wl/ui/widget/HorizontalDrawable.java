/*
 * Lays out several child drawables in one horizontal row and draws them as a single drawable,
 * centering each child vertically within its own bounds. setDrawables, setHorizontalSpacing and
 * bounds changes all run resizeDrawables. resizeDrawables fixes each child's bounds according to
 * layoutMode, sums the row width, and fills the offsets array that draw reads. draw then walks the
 * children left to right, using the canvas translation as the running x position. For modes 1 and
 * 2, this drawable resizes its own bounds to fit the row.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class HorizontalDrawable extends Drawable {
    private Drawable[] drawables;
    /**
     * Vertical offset for each slot of drawables, indexed the same way, null slots included, so
     * draw can look offsets up by position.
     */
    private float[] offsets;
    private int layoutMode;
    private int maxHeight;
    /**
     * Sum of the children's intrinsic widths plus spacing, reported by getIntrinsicWidth whatever
     * size the children are actually drawn at.
     */
    private int totalWidth;
    private int spacing;

    public HorizontalDrawable(Drawable[] drawables, int spacing, int layoutMode) {
        // Spacing is stored before setDrawables so that the first layout pass already includes the
        // gaps.
        this.spacing = spacing;
        setDrawables(drawables, layoutMode);

    }

    public Drawable[] getDrawables() {
        return drawables;
    }

    public void setHorizontalSpacing(int spacing) {
        this.spacing = spacing;
        resizeDrawables();
    }

    public void setDrawables(Drawable[] drawables, int layoutMode) {
        this.drawables = drawables;
        this.layoutMode = layoutMode;
        notifyChanged();
    }

    public void notifyChanged() {
        resizeDrawables();
    }

    /**
     * Recomputes child bounds, totalWidth, maxHeight and offsets; with a null array, only
     * totalWidth and maxHeight are cleared and the offsets are left as they were.
     */
    private void resizeDrawables() {
        Rect bounds = getBounds();
        totalWidth = 0;
        maxHeight = 0;
        if (drawables != null) {
            int resizeHeight = bounds.height();
            int count = drawables.length;
            // The offsets array is reused unless the child count changed, so stale values may
            // remain until the second loop overwrites them.
            if (offsets == null || offsets.length != count) {
                offsets = new float[count];
            }
            int boundsWidth = 0;
            int boundsHeight = 0;
            for (int i = 0; i < count; i++) {
                Drawable d = drawables[i];
                if (d == null) {
                    continue;
                }
                int w = d.getIntrinsicWidth();
                int h = d.getIntrinsicHeight();
                int right = 0;
                int bottom = 0;
                // Mode 2 keeps whatever bounds the caller already set on the child, and uses its
                // right and bottom edges so that any top or left inset counts toward its size.
                if (layoutMode == 2) {
                    Rect childBounds = d.getBounds();
                    right = childBounds.right;
                    bottom = childBounds.bottom;
                } else if (layoutMode == 1) {
                    d.setBounds(0, 0, w, h);
                    right = w;
                    bottom = h;
                } else {
                    // In the default mode each child is scaled to this drawable's height while
                    // keeping its aspect ratio. A child with zero intrinsic height keeps its old
                    // bounds and adds no width.
                    if (h != 0) {
                        // Example: a child of 30×20 scaled into a bounds height of 40 becomes 60
                        // wide and 40 tall.
                        right = (int) ((float) w / (float) h * resizeHeight);
                        bottom = resizeHeight;
                        d.setBounds(0, 0, right, bottom);
                    }
                }
                totalWidth += w;
                maxHeight = Math.max(maxHeight, h);
                boundsWidth += right;
                boundsHeight = Math.max(boundsHeight, bottom);
                // Spacing goes only between slots, so n slots get n−1 gaps; the test uses the slot
                // index, so a trailing null slot still leaves a gap after the last drawn child.
                if (spacing > 0 && i < count - 1) {
                    totalWidth += spacing;
                    boundsWidth += spacing;
                }
            }

            if (layoutMode == 2 || layoutMode == 1) {
                // Resizing this drawable calls onBoundsChange, which runs resizeDrawables again;
                // the nested pass sets identical bounds, which triggers no further callback, so
                // the recursion ends.
                setBounds(bounds.left, bounds.top, bounds.left + boundsWidth, bounds.top + boundsHeight);
            }

            // The height is read again because the setBounds above may have changed it.
            resizeHeight = getBounds().height();
            if (resizeHeight > 0) {
                int index = 0;
                for (Drawable d : drawables) {
                    if (d == null) {
                        // The index still advances past null slots so that offsets stay aligned
                        // with drawables.
                        index++;
                        continue;
                    }
                    Rect childBounds = d.getBounds();
                    int childHeight;
                    if (layoutMode == 2) {
                        childHeight = childBounds.bottom;
                    } else {
                        childHeight = childBounds.height();
                    }
                    // Example: a bounds height of 40 and a child height of 20 give an offset of
                    // 10, centering the child.
                    offsets[index++] = (resizeHeight - childHeight) / 2f;
                }
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawables != null) {
            canvas.save();
            Rect bounds = getBounds();
            canvas.translate(bounds.left, bounds.top);
            float x = 0;
            int index = 0;
            boolean isCompact = layoutMode == 2;
            for (Drawable d : drawables) {
                if (d != null) {
                    float offset = offsets[index];
                    // The horizontal translation is never undone, so x only needs to be the
                    // previous child's width plus spacing; the vertical offset is reversed after
                    // each draw.
                    canvas.translate(x, offset);
                    d.draw(canvas);
                    int width;
                    Rect childBounds = d.getBounds();
                    if (isCompact) {
                        width = childBounds.right;
                    } else {
                        width = childBounds.width();
                    }
                    x = width + spacing;
                    canvas.translate(0, -offset);
                }
                index++;
            }

            canvas.restore();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Example: children 10 and 20 wide with a spacing of 4 give 34.
     */
    @Override
    public int getIntrinsicWidth() {
        return totalWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return maxHeight;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        resizeDrawables();
    }
}
