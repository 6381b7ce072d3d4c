/*
 * Data holder for one drawn path: its Path and Paint, mosaic and eraser flags, and public fields
 * for shape type, hiding, text, a matrix, two rectangles and a cached Bitmap.
 */
package com.syvitia.app.framework.wl.ui.widget.photo.model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class DrawPath {

    public Path path;
    public Paint paint;

    public boolean isMosaic;
    public boolean isEraser;    // 橡皮擦

    public int drawShapeType;
    public boolean isHide;

    public String drawText;     // 文字
    public Matrix txtScaleMatrix;
    public RectF layoutRect;

    public RectF drawRect;
    public Bitmap cacheBitmap;
    public boolean restoreMosaic;
    public boolean restoreEraser;

    /**
     * Sets only these four; every other field keeps its default of null, false or 0 until
     * assigned.
     */
    public DrawPath(Path path, Paint paint, boolean isMosaic, boolean isEraser) {
        this.paint = paint;
        this.path = path;
        this.isMosaic = isMosaic;
        this.isEraser = isEraser;
    }
}
