/*
 * Implements a full-screen doodle board on a SurfaceView that records brush, mosaic and eraser
 * strokes over a decoded photo and supports pinch zoom and pan. Backgrounds, text and strokes
 * accumulate as DrawPath entries; composeLayers either replays them onto resultLayer or starts
 * from the cached snapshot in mosaicLayer and adds the live path, and drawToSurface draws the
 * result through displayMatrix. Mosaic and eraser strokes are painted as masks on drawLayer and
 * filled with a mosaic or the original photo through an SRC_IN paint. initBoard must run first: it
 * allocates the layers and sets ready, without which nothing draws.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.ui.widget.photo.model.DrawPath;
import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;

import java.util.Vector;

/**
 * 涂鸦画板
 * 1.支持的绘图模式
 *  画笔
 *  文本
 *  马赛克
 * 2.支持的操作
 *  放大
 *  擦除
 */
public class OccDrawBoardView extends SurfaceView implements
        SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * Notified when a touch starts and ends in drawing mode; it may stay null, and every use
     * checks for null first.
     */
    private SelectModeCallback selectCallback;

    public void setSelectModeCallback(SelectModeCallback callback) {
        selectCallback = callback;
    }

    public static int initialMode = 1;
    public static int lastMode = 0;

    /**
     * 所有涂鸦的Path
     */
    public Vector<DrawPath> drawPaths;

    /** draw canvas and display canvas */
    private Canvas displayCanvas, maskCanvas, outputCanvas, mosaicCanvas, compositeCanvas;

    /** draw layer and image layer */
    public Bitmap resultLayer, drawLayer, originalBitmap;

    /**
     * Despite its name, holds a snapshot of the composed resultLayer written by copyToBuffer;
     * directDraw frames paint this snapshot instead of replaying drawPaths.
     */
    private Bitmap mosaicLayer;
    /** current mosaic background */
    private Bitmap currentMosaic;
    /**
     * Mosaic background used when erase-mosaic is off; when it is null, mosaic backgrounds are
     * computed by pixelating resultLayer in mosaicSize blocks.
     */
    private Bitmap mosaicFallback;

    /**
     * Mosaic background chosen while mosaicActive is true.
     */
    private Bitmap mosaicSource;

    /**
     * Cover image; initBoard also puts it into drawPaths, which is where it is actually drawn
     * from.
     */
    private Bitmap backgroundBitmap;

    /** 画笔 */
    private Paint strokePaint, restorePaint, maskPaint, eraserPaint, bitmapPaint;

    /** mosaic width */
    public int mosaicSize = 7;
    /** eraser width */
    public int eraseSize;

    /** Cache the current action path */
    private Path path;
    /**
     * Screen coordinates of the previous touch point: set on down, advanced after each drawn curve
     * segment, and used as the origin of a pan.
     */
    private float downX;
    private float downY;
    /**
     * Holds the down timestamp in select mode and is overwritten with the elapsed milliseconds on
     * up.
     */
    private long during;


    /**
     * 绘制锁(初始化完成后才可绘制)
     */
    private boolean ready;

    /** Current finger pressed */
    private int pointerCount;

    /** Record double-finger lock distance */
    private float startSpread;

    /** The following parameters are manipulated when scaling */
    private float zoomScale, bufferScale;
    /**
     * leftMargin and topMargin translate the displayed layer; the saved pair captures them when
     * the second finger lands, so a pan adds the finger offset to that starting point.
     */
    private int leftMargin, topMargin, savedLeftMargin, savedTopMargin, viewWidth, viewHeight;
    /**
     * Size of every layer bitmap; initBoard sets it to the screen size.
     */
    private int outWidth, outHeight;

    /** After scaling the conversion matrix */
    private Matrix displayMatrix, inverseMatrix, baseMatrix;
    /** Track scaling situation */
    private boolean zoomed;
    /** Touch mode, 0 for drawing */
    private int mode;

    /** whether pinch zoom is enabled */
    private boolean scaleEnabled;
    /** whether mosaic */
    private boolean mosaicMode;
    /** Marks the next finished path as a mosaic path */
    private boolean mosaicPending;
    /** whether eraser */
    private boolean isEraser;
    /** Whether to use mosaic background during erasing */
    private boolean mosaicActive;
    /** Marks the next finished path as an eraser path */
    private boolean eraserPending;
    /**
     * Whether a normal brush stroke has been drawn
     */
    private boolean hasDrawn;
    /**
     * Whether a mosaic stroke has been drawn
     */
    private boolean hasPainted;

    /** Mosaic backgrounds keyed by path index, -1 for the current mosaic */
    public SparseArrayCompat<Bitmap> mosaicCache;

    /**
     * The paints created here are placeholders: initBoard replaces them only after adding its
     * background entries, so those entries keep this first strokePaint.
     */
    public OccDrawBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint = new Paint();
        restorePaint = new Paint();
        maskPaint = new Paint();
        eraserPaint = new Paint();
        bitmapPaint = new Paint();
        path = new Path();
        zoomScale = 1.0f;
        bufferScale = 1.0f;
        displayMatrix = new Matrix();
        inverseMatrix = new Matrix();
        baseMatrix = new Matrix();
        mosaicMode = false;
        mosaicPending = false;
        isEraser = false;
        mosaicActive = false;
        eraserPending = false;
        scaleEnabled = false;
        drawPaths = new Vector<DrawPath>();
        mosaicCache = new SparseArrayCompat<Bitmap>();
        // Registers for surface lifecycle callbacks and handles its own touches; nothing is drawn
        // until initBoard sets ready.
        getHolder().addCallback(this);
        setOnTouchListener(this);
    }

    public void setMode(int pMode) {
        mode = pMode;
    }

    public int getMode() {
        return mode;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    /**
     * 获取生成图片截图区域
     */
    public Rect getOutRect() {
        // Builds the capture area for the generated image: a strip of width outWidth centred
        // horizontally over the full view height, adjusted to the current zoom.
        Rect rect = new Rect();
        // With outWidth equal to viewWidth, as initBoard sets it, the strip starts at x 0; a
        // 1080-wide view gives (0, 0, 1080, viewHeight).
        RectF temp = new RectF(((viewWidth - outWidth) / 2), 0,
                (viewWidth - (viewWidth - outWidth) / 2), viewHeight);
        if (zoomScale > 1) {
            RectF reverseRectF = new RectF();
            Matrix rMatrix = new Matrix();
            // Undoes the initial translation to get layer coordinates, then maps them through the
            // current display transform so the rect follows the zoomed image.
            baseMatrix.invert(rMatrix);
            rMatrix.mapRect(reverseRectF, temp);
            temp = new RectF();
            displayMatrix.mapRect(temp, reverseRectF);
            // Clamps to the view: at zoom 2 with zero margins the mapped rect (0, 0, 2160,
            // 2*viewHeight) becomes (0, 0, 1080, viewHeight) for a 1080-wide view.
            if (temp.left + temp.width() > viewWidth) {
                temp.right = viewWidth;
            }
            if (temp.left < 0) {
                temp.left = 0;
            }
            if (temp.top + temp.height() > viewHeight) {
                temp.bottom = viewHeight;
            }
            if (temp.top < 0) {
                temp.top = 0;
            }
            // Edges are truncated toward zero when converted to int.
            rect.set((int) temp.left, (int) temp.top, (int) temp.right, (int) temp.bottom);
        } else {
            rect.set((int) temp.left, (int) temp.top, (int) temp.right, (int) temp.bottom);
        }
        return rect;
    }

    public void setEnableScale(boolean pEnableScale) {
        scaleEnabled = pEnableScale;
    }

    /**
     * 初始化绘图板
     * @param fileName 文件地址
     * @param pCoverBitmap 背景图
     * @param pMosaicBackground 用于马赛克背景图
     * @param pMosaicSource 擦除马赛克模式下使用的马赛克背景图
     */
    public final void initBoard(String fileName, Bitmap pCoverBitmap, Bitmap pMosaicBackground, Bitmap pMosaicSource) throws OutOfMemoryError {
        // BitmapFactory returns null when the file cannot be decoded; the null then becomes the
        // photo entry and originalBitmap, which drawing skips and eraser restores check for.
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);
        backgroundBitmap = pCoverBitmap;
        mosaicFallback = pMosaicBackground;
        mosaicSource = pMosaicSource;
        // The board always spans the screen, so view, layer and output sizes are equal.
        viewWidth = DisplayUtil.getScreenWidth();
        viewHeight = DisplayUtil.getScreenHeight();
        outWidth = viewWidth;
        outHeight = viewHeight;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        this.setLayoutParams(params);
        originalBitmap = bitmap;
        // Allocates three full-screen ARGB_8888 layers; any of these can throw the
        // OutOfMemoryError the signature declares.
        drawLayer = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        resultLayer = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        mosaicLayer = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        // Each layer gets two canvases: displayCanvas and outputCanvas both target resultLayer,
        // maskCanvas and compositeCanvas both target drawLayer, and composeLayers uses each pair
        // for separate roles on the same pixels.
        displayCanvas = new Canvas(resultLayer);
        displayCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        outputCanvas = new Canvas(resultLayer);
        maskCanvas = new Canvas(drawLayer);
        compositeCanvas = new Canvas(drawLayer);
        mosaicCanvas = new Canvas(mosaicLayer);

        // Background entries have a null path and only a cacheBitmap scaled into drawRect; the
        // cover, when given, is added first so the photo is drawn over it.
        if (pCoverBitmap != null) {
            DrawPath dPath = new DrawPath(null, strokePaint, false, false);
            dPath.drawRect = new RectF(0, 0, DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
            dPath.cacheBitmap = pCoverBitmap;
            drawPaths.add(dPath);
        }

        DrawPath dPath = new DrawPath(null, strokePaint, false, false);
        dPath.drawRect = new RectF(0, 0, outWidth, outHeight);
        dPath.cacheBitmap = bitmap;
        drawPaths.add(dPath);

        /** Matrix Corresponding to the Bitmap before and after scaling is Scaled */
        baseMatrix.setTranslate(leftMargin, topMargin);
        displayMatrix.setTranslate(leftMargin, topMargin);
        /** Find the inverse of the scaling matrix */
        displayMatrix.invert(inverseMatrix);

        zoomScale = 1;

        mosaicSize = DisplayUtil.dp2px(7);
        // Later strokes use these paints; the background entries above already hold the earlier
        // strokePaint.
        strokePaint = createPaint(-16777216, DisplayUtil.dp2px(24));
        @SuppressWarnings("deprecation")
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // restorePaint uses SRC_IN: a bitmap drawn with it onto drawLayer keeps only the pixels
        // where a mask path was painted, which is how mosaic and eraser strokes get filled.
        restorePaint = createPaint(-16777216, DisplayUtil.dp2px(15));
        restorePaint.setAlpha(255);
        restorePaint.setXfermode(mode);
        maskPaint = createPaint(-16777216, DisplayUtil.dp2px(24));
        eraserPaint = createPaint(-16777216, DisplayUtil.dp2px(15));

        // ready must be set before redrawAll, since drawToSurface does nothing without it.
        ready = true;
        eraseSize = DisplayUtil.dp2px(16);
        redrawAll();
    }

    /**
     * Change the color of the brush
     */
    public void setColor(int color) {
        // Picking a colour leaves mosaic and eraser modes, which also closes any open segment of
        // theirs in drawPaths.
        strokePaint.setColor(color);
        if (mosaicMode) {
            setMossicMode(!mosaicMode);
        }
        if (isEraser) {
            setEraserMode(!isEraser);
        }
    }

    /**
     * 打开关闭马赛克模式
     */
    public void setMossicMode(boolean pFlag) {
        mosaicMode = pFlag;
        DrawPath dPath = null;
        // Reuses a trailing entry without a path as the mode marker, so toggling without drawing
        // adds no extra markers.
        if (drawPaths.get(drawPaths.size() - 1).path != null) {
            dPath = new DrawPath(null, strokePaint, false, false);
            drawPaths.add(dPath);
        } else {
            dPath = drawPaths.get(drawPaths.size() - 1);
        }
        if (mosaicMode) {
            // mosaicPending makes the next finished stroke open a mosaic segment; dropping key -1
            // forces a fresh live mosaic background on the next frame.
            mosaicPending = true;
            if (mosaicCache.indexOfKey(-1) != -1) {
                mosaicCache.delete(-1);
            }
            dPath.restoreMosaic = false;
        } else {
            // A restore marker is needed only when a stroke consumed the pending flag; it tells
            // composeLayers to fill the accumulated mask with the mosaic and close the segment.
            if (!mosaicPending) {
                dPath.restoreMosaic = true;
            }
            mosaicPending = false;
        }
    }

    /**
     * 修改马赛克背景源
     */
    public void setEraseMossicMode(boolean pFlag) {
        // Picks the live mosaic background and stores it under key -1; mosaicSource is applied
        // through an aliased mask, the fallback through an anti-aliased one.
        mosaicActive = pFlag;
        if (mosaicActive) {
            currentMosaic = mosaicSource;
            maskPaint.setAntiAlias(false);
        } else {
            // setMossicMode(true) deletes key -1, so it must run before the put below or the
            // chosen background would be lost.
            setMossicMode(true);
            currentMosaic = mosaicFallback;
            maskPaint.setAntiAlias(true);
        }
        mosaicCache.put(-1, currentMosaic);
    }

    /**
     * 打开关闭橡皮檫模式
     */
    public void setEraserMode(boolean pFlag) {
        isEraser = pFlag;
        DrawPath dPath = null;
        // Same marker handling as setMossicMode, but for eraser segments, whose restore fills the
        // mask with originalBitmap.
        if (drawPaths.get(drawPaths.size() - 1).path != null) {
            dPath = new DrawPath(null, strokePaint, false, false);
            drawPaths.add(dPath);
        } else {
            dPath = drawPaths.get(drawPaths.size() - 1);
        }
        if (isEraser) {
            eraserPending = true;
            dPath.restoreEraser = false;
        } else {
            if (!eraserPending) {
                dPath.restoreEraser = true;
            }
            eraserPending = false;
        }
    }

    /**
     * Commits a zoom: unlike setZoomBuffer it rebuilds inverseMatrix, so later touches are mapped
     * through the new scale and margins.
     */
    public void setZoomResult(float zoom) {
        zoomScale = zoom;
        displayMatrix.setScale(zoomScale, zoomScale);
        displayMatrix.postTranslate(leftMargin, topMargin);
        displayMatrix.invert(inverseMatrix);
        drawToSurface(true, zoom);
    }

    /**
     * Draw the zoom buffer to the screen
     */
    public void setZoomBuffer(float scale) {
        // Previews a scale during a pinch or pan; drawToSurface rewrites displayMatrix, but
        // inverseMatrix keeps the last committed zoom.
        bufferScale = scale;
        drawToSurface(true, scale);
    }

    /**
     * Full rebuild: replays every entry onto resultLayer, then snapshots it into mosaicLayer for
     * later directDraw frames.
     */
    private void redrawAll() {
        drawFrame(false);
        copyToBuffer();
    }

    /**
     * refresh canvas
     *
     * @param directDraw - whether the result is also copied to the buffer
     */
    private void refreshCanvas(boolean directDraw) {
        // Fast path that draws the snapshot plus the live path; with true, the result also becomes
        // the new snapshot, which is how a finished stroke is baked in.
        drawFrame(true);
        if (directDraw) {
            copyToBuffer();
        }
    }

    private void drawFrame(boolean directDraw) {
        drawToSurface(directDraw, zoomScale);
    }

    private void drawToSurface(boolean directDraw, float scale) {
        if(ready) {
            // lockCanvas can return null when the surface is unavailable; the whole frame,
            // composition included, is then skipped.
            Canvas surfaceCanvas = getHolder().lockCanvas();
            if (surfaceCanvas != null) {
                surfaceCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
                composeLayers(directDraw, false);
                // The matrix is rebuilt from scale and margins on every frame, so zoom and pan
                // previews need no extra state.
                displayMatrix.setScale(scale, scale);
                displayMatrix.postTranslate(leftMargin, topMargin);
                surfaceCanvas.drawBitmap(resultLayer, displayMatrix, null);
                getHolder().unlockCanvasAndPost(surfaceCanvas);
            }
        }
    }

    /**
     * Returns a copy so callers cannot alter the display transform.
     */
    public Matrix getCurrentChangeMatrix() {
       Matrix curMatrix = new Matrix();
       curMatrix.set(displayMatrix);
       return curMatrix;
    }

    /**
     * 缓存当前绘制层
     */
    private void copyToBuffer() {
        try {
            // Clearing first keeps transparent areas of resultLayer transparent in the snapshot
            // instead of blending them over the previous one.
            mosaicCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
            mosaicCanvas.drawBitmap(resultLayer, 0.0F, 0.0F, null);
        } catch (Exception e) {
            Logger.e("OccDraw -- " + e.getMessage());
        }

    }

    public Bitmap getResultBitmap() {
        return resultLayer;
    }

    /**
     * where the image layers are combined
     */
    private void composeLayers(boolean directDraw, boolean unusedFlag) {
        // withMonk and withEraser mark an open mosaic or eraser segment: while one is set, entry
        // paths go into the mask on drawLayer instead of onto resultLayer.
        boolean withMonk = false;
        boolean withEraser = false;
        // Both targets are cleared, so every frame is composed from scratch out of either
        // drawPaths or the snapshot.
        displayCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        maskCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
        displayCanvas.save();
        maskCanvas.save();
        if (!directDraw) {
            for (int i = 0; i < drawPaths.size(); i++) {
                DrawPath dp = drawPaths.get(i);
                // The first stroke of a mosaic segment starts a fresh mask and resolves its
                // background: cached per entry index, else pixelated from what resultLayer holds
                // so far, else taken from the supplied images.
                if (dp.isMosaic) {
                    maskCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
                    currentMosaic = mosaicCache.get(i, null);
                    if (currentMosaic == null) {
                        try {
                            if (mosaicFallback == null) {
                                currentMosaic = mosaicBitmap(resultLayer, mosaicSize);
                            } else {
                                currentMosaic = getMossicBackgroud();
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            // On OutOfMemoryError the canvases are restored and composition stops,
                            // leaving resultLayer partly drawn.
                            displayCanvas.restore();
                            maskCanvas.restore();
                            return;
                        }
                        mosaicCache.put(i, currentMosaic);
                    }
                    withMonk = true;
                }
                if (dp.isEraser) {
                    maskCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
                    withEraser = true;
                }
                // Hidden entries still take part in the segment bookkeeping around this block;
                // only their own drawing is skipped.
                if (!dp.isHide) {
                    // Draw background
                    if (dp.cacheBitmap != null) {
                        if (dp.drawRect != null) {
                            // With a drawRect the bitmap is scaled into it, otherwise drawn
                            // unscaled at the origin.
                            displayCanvas.drawBitmap(dp.cacheBitmap, null, dp.drawRect, bitmapPaint);
                        } else {
                            displayCanvas.drawBitmap(dp.cacheBitmap, 0, 0, bitmapPaint);
                        }
                    }
                    if (dp.drawText != null) {
                        // Text is drawn through its own scale matrix shifted to one pixel inside
                        // drawRect's corner; the baseline is offset by the ascent so the text's
                        // top sits at that corner.
                        displayCanvas.save();
                        Matrix matrix = new Matrix();
                        matrix.set(dp.txtScaleMatrix);
                        matrix.postTranslate(dp.drawRect.left + 1, dp.drawRect.top + 1);
                        displayCanvas.concat(matrix);
                        if (dp.drawRect != null) {
                            displayCanvas.drawText(dp.drawText, 0, -dp.paint.getFontMetrics().ascent, dp.paint);
                        }
                        displayCanvas.restore();
                    }
                    if (dp.path != null) {
                        // Inside an open segment the path only adds to the mask; outside, it is
                        // stroked with the paint recorded for it.
                        if (withMonk) {
                            maskCanvas.drawPath(dp.path, maskPaint);
                        } else if (withEraser) {
                            maskCanvas.drawPath(dp.path, maskPaint);
                        } else {
                            displayCanvas.drawPath(dp.path, dp.paint);
                        }
                    }
                }
                // A restore marker fills the mask with the mosaic via SRC_IN, copies drawLayer
                // onto resultLayer and closes the segment.
                if (dp.restoreMosaic) {
                    compositeCanvas.drawBitmap(currentMosaic, 0, 0, restorePaint);
                    outputCanvas.drawBitmap(drawLayer, 0.0F, 0.0F, null);
                    
                    withMonk = false;
                }
                // An eraser restore paints originalBitmap through the mask, bringing back the
                // photo under the erased strokes.
                if (dp.restoreEraser) {
                    if (originalBitmap != null) {
                        compositeCanvas.drawBitmap(originalBitmap, 0, 0, restorePaint);
                        outputCanvas.drawBitmap(drawLayer, 0.0F, 0.0F, null);
                    }
                    
                    withEraser = false;
                }
            }
        } else {
            // directDraw skips the replay and starts from the last snapshot; the segment flags
            // stay false, so only the live path is added below.
            displayCanvas.drawBitmap(mosaicLayer, 0, 0, null);
        }
        // A live mosaic stroke that is not already inside a replayed open segment gets a cleared
        // mask and the key -1 background, built once and cached.
        if (mosaicMode && !withMonk) {
            maskCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
            currentMosaic = mosaicCache.get(-1, null);
            if (currentMosaic == null) {
                if (mosaicFallback == null) {
                    currentMosaic = mosaicBitmap(resultLayer, mosaicSize);
                } else {
                    currentMosaic = getMossicBackgroud();
                }
                mosaicCache.put(-1, currentMosaic);
            }
            withMonk = true;
        }
        // Eraser mode likewise opens a live mask segment.
        if (isEraser && !withEraser) {
            maskCanvas.drawColor(0, android.graphics.PorterDuff.Mode.CLEAR);
            withEraser = true;
        }
        // The live path is applied last: as mosaic or restored photo through the mask, or stroked
        // with the current strokePaint.
        if (withMonk) {
            maskCanvas.drawPath(path, maskPaint);
            compositeCanvas.drawBitmap(currentMosaic, 0, 0, restorePaint);
            outputCanvas.drawBitmap(drawLayer, 0.0F, 0.0F, null);
        } else if (withEraser) {
            maskCanvas.drawPath(path, maskPaint);
            if (originalBitmap != null) {
                compositeCanvas.drawBitmap(originalBitmap, 0, 0, restorePaint);
                outputCanvas.drawBitmap(drawLayer, 0.0F, 0.0F, null);
            }
        } else {
            displayCanvas.drawPath(path, strokePaint);
        }
        displayCanvas.restore();
        maskCanvas.restore();
    }

    /**
     * Returns mosaicSource only while erase-mosaic is on and it exists, otherwise mosaicFallback.
     */
    private Bitmap getMossicBackgroud() {
        if (mosaicActive && mosaicSource != null) {
            return mosaicSource;
        } else {
            return mosaicFallback;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Surface size changes trigger a full rebuild once the board is initialised; before that,
        // initBoard performs the first draw.
        if(ready) {
            redrawAll();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Shared buffers: mapTouchPoint returns tmpDst itself, so a caller must read the result before
     * the next call overwrites it.
     */
    float[] tmpSrc = new float[2];
    float[] tmpDst = new float[2];
    private float[] mapTouchPoint(float x, float y) {
        tmpSrc[0] = x;
        tmpSrc[1] = y;
        inverseMatrix.mapPoints(tmpDst, tmpSrc);
        return tmpDst;
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Mode 0 draws; any other mode only tracks taps for selection.
        if (mode == 0) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    pointerCount = 0;
                    // After a pinch, the remaining finger's up must not record a stroke, so zoomed
                    // suppresses it.
                    if (!zoomed) {
                        // Bakes the finished path into the snapshot before recording it, so later
                        // move frames show it without a replay.
                        refreshCanvas(true);
                        // The entry carries the pending flags, so only the first stroke after
                        // enabling a mode opens its segment; later strokes stay masked because
                        // composeLayers keeps the segment open.
                        DrawPath dp = new DrawPath(path, strokePaint, mosaicPending, eraserPending);
                        drawPaths.add(dp);
                        if(mosaicPending) {
                            if(!hasPainted) {
                                hasPainted = true;
                            }
                            mosaicPending = false;
                        }
                        if(eraserPending) {
                            eraserPending = false;
                        }
                        if (!mosaicMode && !isEraser && !hasDrawn) {
                            hasDrawn = true;
                        }
                        path = new Path();
                        // A fresh Paint for the next stroke keeps the recorded entry's paint
                        // unchanged by later colour changes; anti-aliasing is off while
                        // erase-mosaic is active.
                        strokePaint = createPaint(strokePaint, !mosaicActive);
                    }

                    if (selectCallback != null) {
                        selectCallback.onTouchEnded();
                    }

                    zoomed = false;
                    break;
                case MotionEvent.ACTION_DOWN:
                    pointerCount = 1;
                    downX = event.getX();
                    downY = event.getY();
                    // Path points are kept in layer coordinates, so strokes stay aligned with the
                    // image at any zoom.
                    tmpDst = mapTouchPoint(downX, downY);
                    path.moveTo(tmpDst[0], tmpDst[1]);
                    // When drawPaths holds a single entry, a full rebuild refreshes the snapshot
                    // before drawing starts.
                    if (drawPaths.size() == 1) {
                        redrawAll();
                    }

                    if (selectCallback != null) {
                        selectCallback.onTouchStarted();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    if (scaleEnabled) {
                        pointerCount--;
                        // Dropping back to one finger commits the previewed scale and flags the
                        // gesture as a zoom.
                        if (pointerCount == 1) {
                            setZoomResult(bufferScale);
                            zoomed = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (scaleEnabled) {
                        pointerCount++;
                        // The second finger fixes the reference spread and the margins a pan will
                        // offset.
                        if (pointerCount == 2) {
                            startSpread = spacing(event);
                            savedLeftMargin = leftMargin;
                            savedTopMargin = topMargin;
                        }
                    }
                    if (selectCallback != null) {
                        selectCallback.onTouchStarted();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pointerCount == 1) {
                        if (!zoomed) {
                            tmpDst = mapTouchPoint(event.getX(), event.getY());
                            float lastX = tmpDst[0];
                            float lastY = tmpDst[1];
                            tmpDst = mapTouchPoint(downX, downY);
                            // Moves under 4 layer pixels on both axes add no curve segment, though
                            // the frame still redraws.
                            float dx = Math.abs(lastX - tmpDst[0]);
                            float dy = Math.abs(tmpDst[1] - lastY);
                            if (dx >= 4 || dy >= 4) {
                                // Quadratic smoothing: the previous point is the control and the
                                // midpoint to the current point is the end, so moving from (0,0)
                                // to (10,4) ends the segment at (5,2).
                                path.quadTo(tmpDst[0], tmpDst[1], (lastX + tmpDst[0]) / 2, (lastY + tmpDst[1]) / 2);
                                downX = event.getX();
                                downY = event.getY();
                            }
                            refreshCanvas(false);
                        }
                    } else if (scaleEnabled) {
                        float endSpread = spacing(event);
                        float baseSpread = Math.abs(endSpread - startSpread);
                        // A spread change over 10 pixels zooms relative to the committed zoom:
                        // spread 200 to 300 at zoom 1 previews 1.5, and results below 1 clamp to
                        // 1; smaller changes pan instead.
                        if (baseSpread > 10) {
                            float distScale = endSpread * zoomScale / startSpread;
                            if (distScale > 1) {
                                setZoomBuffer(distScale);
                            } else {
                                setZoomBuffer(1);
                            }
                        } else {
                            // Pans by the first pointer's offset from the last recorded touch
                            // point, then redraws at the previewed scale.
                            int dx = (int) (event.getX() - downX);
                            int dy = (int) (event.getY() - downY);
                            leftMargin = savedLeftMargin + dx;
                            topMargin = savedTopMargin + dy;
                            setZoomBuffer(bufferScale);
                        }
                    }
                    break;
            }
        } else {
            int action = event.getAction();
            // The raw action is compared, so multi-pointer events fall through in this mode.
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    downX = event.getX();
                    downY = event.getY();
                    during = System.currentTimeMillis();
                    tmpDst = mapTouchPoint(downX, downY);
                    // 检测是否点中在图像上。
                    for (int i = drawPaths.size() - 1; i > 0; i--) {
                        DrawPath dp = drawPaths.get(i);
                        if (dp.drawShapeType > 0 && !dp.isHide) {
                            if (dp.drawRect.contains(tmpDst[0], tmpDst[1])) {
                                return true;
                            }
                        }
                    }
                    if (selectCallback != null) {
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    tmpDst = mapTouchPoint(event.getX(), event.getY());
                    float endX = tmpDst[0];
                    float endY = tmpDst[1];

                    tmpDst = mapTouchPoint(downX, downY);
                    double distance = Math.sqrt((tmpDst[0] - endX) * (tmpDst[0] - endX)
                            + (tmpDst[1] - endY) * (tmpDst[1] - endY));
                    during = System.currentTimeMillis() - during;
                    // Counts as a tap only with under 20 layer pixels of movement and under 300
                    // ms.
                    if (distance < 20 && during < 300) {
                        // 检测是点中在图像上。
                        for (int i = drawPaths.size() - 1; i > 0; i--) {
                            DrawPath dp = drawPaths.get(i);
                            if (dp.drawShapeType > 0 && !dp.isHide) {
                                if (dp.drawRect.contains(endX, endY)) {
                                    //  点中在图像上
                                    if (selectCallback != null) {
                                        return true;
                                    }
                                }
                            }
                        }
                        // 点到非图像
                        if (selectCallback != null) {
                            return true;
                        }
                    }
                    if (selectCallback != null) {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (selectCallback != null) {
                        tmpDst = mapTouchPoint(event.getX(), event.getY());
                    }
                    break;
                }
            }
        }
        return true;
    }

    public interface SelectModeCallback {
        /**
         * called as soon as the touch event begins (when finger presses the
         * screen)
         */
        public void onTouchStarted();

        /**
         * called as soon as the touch event ends (when finger is removed from
         * the screen)
         */
        public void onTouchEnded();
    }

    /**
     * @return - spacing between pointers 0 and 1
     */
    private static float spacing(MotionEvent ev) {
        // Euclidean distance between pointers 0 and 1; points 3 and 4 apart give 5.
        float x = ev.getX(0) - ev.getX(1);
        float y = ev.getY(0) - ev.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Round-capped, round-joined stroke paint with anti-aliasing and dithering.
     */
    private static Paint createPaint(int color, int strokeWidth) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        return paint;
    }

    /**
     * Copies colour, text size and stroke geometry into a new Paint; anti-aliasing comes from the
     * argument, and other settings such as an Xfermode are not carried over.
     */
    private static Paint createPaint(Paint originPaint, boolean antiAlias) {
        Paint paint = new Paint();
        paint.setColor(originPaint.getColor());
        paint.setTextSize(originPaint.getTextSize());
        paint.setStrokeWidth(originPaint.getStrokeWidth());
        paint.setStyle(originPaint.getStyle());
        paint.setStrokeJoin(originPaint.getStrokeJoin());
        paint.setStrokeCap(originPaint.getStrokeCap());
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /**
     * Pixelates a copy of bitmap in square blocks of extent pixels, at least 4; all pixels are
     * read into an int array, so memory grows with width times height.
     */
    private static Bitmap mosaicBitmap(Bitmap bitmap, int extent)
            throws OutOfMemoryError {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            throw new RuntimeException("bad bitmap to add mosaic");
        }
        if (extent < 4) {
            extent = 4;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] colors = new int[width * height];
        bitmap.getPixels(colors, 0, width, 0, 0, width, height);
        // Rounding up covers partial edge blocks: width 10 with extent 4 gives 3 columns starting
        // at x 1, 5 and 9.
        int rows = (int) Math.ceil(height / (float) extent);
        int cols = (int) Math.ceil(width / (float) extent);
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                // Block origins are passed 1-based.
                fillMosaicBlock(colors, j * extent + 1, i * extent + 1, extent, width, height);
            }
        }
        return Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Fills one block, given by 1-based inclusive corners clipped to the image, with the pixel at
     * offset size/2 inside it. For x0 1 and size 4 it samples 0-based column 2 and fills columns 0
     * to 3; for x0 9 in width 10 the end and sample clamp to 10, so columns 8 and 9 take column 9.
     */
    private static void fillMosaicBlock(int[] pixels, int x0,
                                        int y0, int mosaicSize, int width, int height) {
        int x1 = x0 + mosaicSize - 1;
        int y1 = y0 + mosaicSize - 1;
        x1 = x1 > width ? width : x1;
        y1 = y1 > height ? height : y1;

        int sampleRight = x0 + mosaicSize / 2;
        int sampleBottom = y0 + mosaicSize / 2;
        sampleRight = sampleRight > width ? width : sampleRight;
        sampleBottom = sampleBottom > height ? height : sampleBottom;
        int sample = pixels[(sampleRight - 1) + width *
                (sampleBottom - 1)];
        for (int i = y0; i <= y1; i++) {
            int rowOffset = width * (i - 1);
            for (int j = x0; j <= x1; j++) {
                pixels[j - 1 + rowOffset] = sample;
            }
        }
    }
}
