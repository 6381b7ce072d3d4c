/*
 * Displays a photo on a SurfaceView and lets the user draw freehand, mosaic and eraser strokes
 * over it, with pinch zoom and two-finger pan. Touches are mapped through inverseMatrix into
 * bitmap coordinates and grown into the live path, which is committed as a DrawPath entry when the
 * finger lifts. renderLayers either replays every entry or draws baseBitmap plus the live path,
 * and drawSurface or drawPreview then blits resultBitmap to the surface through displayMatrix. The
 * public canvases and bitmaps other than mosaicBitmap are never assigned here, so they must be set
 * before any redraw, and canDraw must be true for the surface to be drawn at all. When mode is
 * nonzero, touches are reported to a SelectModeCallback as downs, moves, ups, clicks and shape
 * clicks instead of being drawn.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.util.SparseArrayCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.syvitia.app.framework.wl.ui.widget.photo.model.DrawPath;
import com.syvitia.util.Logger;

import java.util.ArrayList;

public class DrawBoardView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
	/**
	 * Neither constant is read inside this class; onTouch compares mode with 0 directly, and
	 * ERASE_MODE keeps the int default of 0.
	 */
	public static int DEFAULT_MODE = 1;
	public static int ERASE_MODE;

	/**
	 * Every position passed here is in bitmap coordinates after inverse mapping, except
	 * onZoomChanged, which receives the screen margins and the committed zoom.
	 */
	public interface SelectModeCallback {
		void onTouchDown(int x, int y);
		void onTouchUp(int x, int y);
		void onTouchMove(int x, int y);
		void onClick(int x, int y);
		void onZoomChanged(int leftMargin, int topMargin, float zoom);
		void onShapeClick(int x, int y, DrawPath lastPath);
		void onPathCountChanged(boolean hasDrawPath);
		void onOutOfMemory();
	}

	
	public Canvas compositeCanvas, surfaceCanvas, maskCanvas, mosaicMaskCanvas, resultCanvas;
	public Bitmap emptyBitmap, mosaicBitmap, eraserBitmap, baseBitmap, resultBitmap;
    public Paint pathPaint = new Paint();
    public Paint maskPaint =  new Paint();
    public Paint eraserPaint = new Paint();
    public Paint shapePaint = new Paint();
    private Paint clipPaint = new Paint();
    public Path path = new Path();
    public boolean canDraw;
    public boolean isLandscape;
    public int viewWidth, viewHeight, outWidth, outHeight, leftMargin, topMargin;
    /**
     * zoom is the committed scale, used for touch mapping; zoomBuffer is the live pinch value that
     * is only previewed until setZoomResult commits it.
     */
    public float zoom = 1.0f;
    private float zoomBuffer = 1.0f;
    /**
     * displayMatrix scales by zoom and then translates by the margins, and inverseMatrix is its
     * inverse for touch mapping; only setZoomResult recomputes the inverse.
     */
    public Matrix displayMatrix = new Matrix();
    public Matrix inverseMatrix = new Matrix();
    /**
     * Only getOutRect reads this matrix, and only after inverting it; nothing in this class sets
     * it.
     */
    public Matrix canvasMatrix = new Matrix();
    public int mosaicSize = 7;
    /** Minimum move, in bitmap units, before a drawn path grows; PhotoEditActivity sets it. */
    public int touchSlop = 4;
    /**
     * isMosaic is the mode switch; mosaicPending stays true from enabling the mode until the next
     * committed stroke, which records it as a mosaic stroke.
     */
    public boolean isMosaic = false;
    public boolean mosaicPending = false;
    public boolean isEraser = false;
    public boolean eraserPending = false;
    private boolean hasMosaicPainted;
    private boolean hasPainted;

    private float downX, downY;
    /**
     * Holds the down timestamp until ACTION_UP, then the elapsed milliseconds.
     */
    private long during;
    private SelectModeCallback selectModeCallback;
    /**
     * 0 selects drawing; any other value selects the callback-driven selection handling.
     */
    private int mode;

    /**
     * pointerCount counts fingers in drawing mode; the start values are the baseline taken when
     * the second finger lands.
     */
    private int startLeftMargin, startTopMargin, pointerCount;
    private float startSpan;
    /**
     * afterZoom is set when a pinch ends, so the remaining one-finger moves and the final up
     * neither draw nor commit a stroke.
     */
    private boolean afterZoom, scaleEnabled = false;
    
    /**
     * Index 0 is treated as a permanent entry: notifyPathCountChanged tests size > 1, the shape
     * scans stop before index 0, and the mode setters read the last entry, so the list must never
     * be empty.
     */
    public ArrayList<DrawPath> paths = new ArrayList<DrawPath>();
    /**
     * Key -1 holds the mosaic for the live stroke; any other key is the index of a committed
     * mosaic entry in paths.
     */
    public SparseArrayCompat<Bitmap> mosaicCache = new SparseArrayCompat<Bitmap>();
	public int selectState;
	

	public DrawBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view registers itself for both surface lifecycle events and its own touches.
		getHolder().addCallback(this);
		setOnTouchListener(this);
	}

	public void setSelectModeCallback(SelectModeCallback selectModeCallback) {
		this.selectModeCallback = selectModeCallback;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getMode() {
		return mode;
	}

	/** recycle the cached bitmaps of all paths */
	public final void recycleCacheBitmaps() {
		for (int i = 0; i < paths.size(); i++) {
			Bitmap cacheBitmap = paths.get(i).cacheBitmap;
			// The bitmaps are recycled but the entries still reference them.
			if (cacheBitmap != null && !cacheBitmap.isRecycled()) {
				cacheBitmap.recycle();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Repaints from the committed entries whenever a surface becomes available.
		redrawAll();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
	
	/**
	 * Shared buffers: mapPoint returns the same array each time, so a result must be copied out
	 * before the next call, as the move handler does with pX and pY.
	 */
	float[] mappedPoint = new float[2];
	float[] rawPoint = new float[2];
	private float[] mapPoint(float x, float y) {
		rawPoint[0] = x;
		rawPoint[1] = y;
		inverseMatrix.mapPoints(mappedPoint, rawPoint);
		return mappedPoint;
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (mode == 0) {
			// ACTION_MASK strips the pointer index bits so that the multi-touch actions can match
			// their cases.
			switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN :
					pointerCount = 1;
					downX = ev.getX();
					downY = ev.getY();
					mapPoint(downX, downY);
					// moveTo begins a new subpath inside the current Path object.
					path.moveTo(mappedPoint[0], mappedPoint[1]);
					// only the first entry exists yet: redraw everything
					if (paths.size() == 1) {
						redrawAll();
					}
					break;
				case MotionEvent.ACTION_MOVE :
					if (pointerCount == 1) {
						if (!afterZoom) {
							float x = ev.getX(), y = ev.getY();
							mapPoint(x, y);
							float pX = mappedPoint[0];
							float pY = mappedPoint[1];
							// downX and downY hold the last accepted point, mapped again here so
							// both ends are in bitmap units.
							mapPoint(downX, downY);
							float dx = Math.abs(pX-mappedPoint[0]);
							float dy = Math.abs(mappedPoint[1]-pY);
							if (dx >= touchSlop || dy >= touchSlop) {
								// The previous point becomes the control point and the curve ends
								// at the midpoint to the new point, so segments join without
								// corners. The touchSlop threshold (4 by default) is in bitmap
								// units, so at zoom 2 the finger must move twice that in screen pixels.
								path.quadTo(mappedPoint[0], mappedPoint[1], (pX+mappedPoint[0])/2, (pY+mappedPoint[1])/2);
								// The reference point moves only when the path grows, so several
								// small moves add up until one reaches touchSlop.
								downX = ev.getX();
								downY = ev.getY();
							}
							// With false this renders baseBitmap plus the live path only and
							// leaves resultCanvas untouched, keeping each move frame cheap.
							redrawWithReset(false);
						}
					} else if (scaleEnabled) {
						float newSpan = getSpan(ev);
						float changed = Math.abs(newSpan-startSpan);
						// A span change over 10 pixels counts as a pinch, otherwise the two
						// fingers pan. Example: start span 200 and new span 260 give newZoom =
						// zoom * 1.3, always relative to the zoom held when the pinch began.
						if (changed > 10f) {
							float newZoom = zoom * newSpan/startSpan;
							//clamp min zoom to 1.0f
							newZoom = newZoom > 1f ? newZoom : 1f;
							setZoomBuffer(newZoom);
						} else { // just moving
							// The pan offset is measured from downX and downY and added to the
							// margins saved when the second finger landed.
							leftMargin = startLeftMargin + (int)(ev.getX()-downX);
							topMargin = startTopMargin + (int)(ev.getY()-downY);
							// Passing the unchanged buffer only redraws the preview at the new
							// margins.
							setZoomBuffer(zoomBuffer);
						}
					}
					break;
				case MotionEvent.ACTION_UP :
					pointerCount = 0;
					if (!afterZoom) {
						// Renders the finished stroke and then copies resultBitmap into
						// resultCanvas before the stroke is recorded.
						redrawWithReset(true);
						// The entry keeps the current paint and the pending mosaic and eraser
						// flags, which decide how renderLayers later replays it.
						DrawPath dp = new DrawPath(path, pathPaint, mosaicPending, eraserPending);
						paths.add(dp);
						if (mosaicPending) {
							if (!hasMosaicPainted) {
								hasMosaicPainted = true;
							}
							mosaicPending = false;
						}
						if (eraserPending) {
							eraserPending = false;
						}
						
						if (!isMosaic && !isEraser && !hasPainted) {
							hasPainted = true;
						}
						// A new Path and Paint are created so the committed entry keeps its own
						// objects; later setColor calls change only the copy.
						path = new Path();
						pathPaint = copyPaint(pathPaint);
					}
					// Cleared on every final up, so the next stroke draws normally even when this
					// gesture committed nothing.
					afterZoom = false;
					notifyPathCountChanged();
					break;
				case MotionEvent.ACTION_POINTER_DOWN :
					if (scaleEnabled) {
						pointerCount++;
						// Only the second finger sets the baseline; a third finger raises the
						// count without resetting it.
						if (pointerCount == 2) {
							startSpan = getSpan(ev);
							startLeftMargin = leftMargin;
							startTopMargin = topMargin;
						}
					}
					break;
				case MotionEvent.ACTION_POINTER_UP :
					if (scaleEnabled) {
						pointerCount--;
						if (pointerCount == 1) {
							// When the count drops back to one the buffered zoom is committed,
							// which also rebuilds the inverse matrix used for mapping.
							setZoomResult(zoomBuffer);
							afterZoom = true;
						}
					}
					break;
			}
		} else {
			// No ACTION_MASK here, so multi-touch actions reach no case and simply return true.
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN :
					downX = ev.getX();
					downY = ev.getY();
					during = System.currentTimeMillis();
					mapPoint(downX, downY);
					// Scans from the newest entry down to index 1; a visible shape under the
					// finger consumes the down without calling onTouchDown. Entries with
					// drawShapeType > 0 must have a drawRect.
					for (int i = paths.size() - 1; i > 0; i--) {
						DrawPath dp = paths.get(i);
						if (dp.drawShapeType > 0 && !dp.isHide && dp.drawRect.contains(mappedPoint[0], mappedPoint[1])) {
							return true;
						}
					}
					if (selectModeCallback != null) {
						selectModeCallback.onTouchDown((int)mappedPoint[0], (int)mappedPoint[1]);
					}
					break;
				case MotionEvent.ACTION_MOVE :
					if (selectModeCallback != null) {
						mapPoint(ev.getX(), ev.getY());
						selectModeCallback.onTouchMove((int)mappedPoint[0], (int)mappedPoint[1]);
						return true;
					}
					break;
				case MotionEvent.ACTION_UP :
					mapPoint(ev.getX(), ev.getY());
					float targetX = mappedPoint[0];
					float targetY = mappedPoint[1];
					mapPoint(downX, downY);
					// Distance in bitmap units. Example: down (100,100) and up (110,110) give
					// about 14.1, which counts as a tap if it lasted under 300 ms.
					double distance = Math.sqrt((mappedPoint[0] - targetX) * (mappedPoint[0] - targetX)
							+ (mappedPoint[1] - targetY) * (mappedPoint[1] - targetY));

					during = System.currentTimeMillis() - during;

					if (distance < 20 && during < 300) {
						// A tap on a visible shape reports onShapeClick with that entry; any other
						// tap reports onClick.
						for (int i = paths.size() - 1; i > 0; i--) {
							DrawPath dp = paths.get(i);
							if (dp.drawShapeType > 0 && !dp.isHide && dp.drawRect.contains(targetX, targetY)) {
								if (selectModeCallback != null) {
									selectModeCallback.onShapeClick((int)targetX, (int)targetY, dp);
									return true;
								}
							}
						}
						if (selectModeCallback != null) {
							selectModeCallback.onClick((int)targetX, (int)targetY);
							return true;
						}
					}

					// Reached for drags and slow presses, and for taps when no callback is set.
					notifyPathCountChanged();

					if (selectModeCallback != null) {
						selectModeCallback.onTouchUp((int)targetX, (int)targetY);
						return true;
					}
			}
		}
		return true;
	}

	/**
	 * Requires at least two pointers. Example: pointers at (0,0) and (30,40) give a span of 50.
	 */
	private static float getSpan(MotionEvent ev) {
		float x = ev.getX(0) - ev.getX(1);
		float y = ev.getY(0) - ev.getY(1);
		return (float)Math.sqrt(x*x+y*y);
	}
	
	public void setEnableScale(boolean enabled) {
		scaleEnabled = enabled;
	}
	
	public final void notifyPathCountChanged() {
		if (selectModeCallback == null) return;
		
		selectModeCallback.onPathCountChanged(paths.size() > 1); // the first entry is always present
	}
    
    /**
     * Only the dimensions are read into the returned options (outWidth, outHeight); no pixels are
     * decoded.
     */
    public static BitmapFactory.Options decodeBounds(String address) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(address, opts);
        return opts;
    }
    
    /**
     * Picking a color leaves mosaic and eraser mode, and each setter call may append a marker
     * entry.
     */
    public void setColor(int color) {
    	pathPaint.setColor(color);
    	if (isMosaic) {
    		setMossicMode(false);
    	}
    	if (isEraser) {
    		setEraserMode(false);
    	}
    }
    
    /**
     * A trailing marker entry with a null path is reused, so repeated toggles without strokes do
     * not add entries.
     */
    public void setMossicMode(boolean enabled) {
    	isMosaic = enabled;
    	DrawPath dp;
    	if (paths.get(paths.size()-1).path != null) { // previous path has line
    		dp = new DrawPath(null, pathPaint, false, false);
    		paths.add(dp);
    	} else {
    		dp = paths.get(paths.size()-1);
    	}
    	if (isMosaic) { // do mosaic
    		mosaicPending = true;
    		if (mosaicCache.indexOfKey(-1) != -1) { // drop the cached mosaic bmp of the live path
	    		// Dropping the live-stroke cache makes the next mosaic be rebuilt from the current
	    		// resultBitmap.
	    		mosaicCache.delete(-1);
    		}
    		dp.restoreMosaic = false;
    	} else {
    		// Only a marker that follows a committed mosaic stroke gets restoreMosaic. Turning
    		// mosaic off before any stroke leaves nothing to flush.
    		if (!mosaicPending) {
    			dp.restoreMosaic = true;
    		}
    		mosaicPending = false;
    	}
    }
    /**
     * Same marker pattern as setMossicMode, but with no cache to drop.
     */
    public void setEraserMode(boolean enabled) {
    	isEraser = enabled;
    	DrawPath dp;
    	if (paths.get(paths.size()-1).path != null) { // previous path has line
    		dp = new DrawPath(null, pathPaint, false, false);
    		paths.add(dp);
    	} else {
    		dp = paths.get(paths.size()-1);
    	}
    	if (isEraser) { // do eraser
    		eraserPending = true;
    		dp.restoreEraser = false;
    	} else {
    		if (!eraserPending) {
    			dp.restoreEraser = true;
    		}
    		eraserPending = false;
    	}
    }
    /**
     * Example: zoom 2 with margins (-100,-50) maps screen point (300,250) back to bitmap point
     * (200,150) through the new inverse.
     */
    public void setZoomResult(float newZoom) {
    	zoom = newZoom;
    	displayMatrix.setScale(zoom, zoom);
    	displayMatrix.postTranslate(leftMargin, topMargin);
    	displayMatrix.invert(inverseMatrix);
    	drawPreview(zoom);
    	
    	if (selectModeCallback != null) {
    		selectModeCallback.onZoomChanged(leftMargin, topMargin, zoom);
    	}
    }
    
    /**
     * Only the preview changes; displayMatrix is overwritten with the buffer zoom but
     * inverseMatrix keeps the committed zoom.
     */
    public void setZoomBuffer(float newZoomBuffer) {
    	zoomBuffer = newZoomBuffer;
    	drawPreview(zoomBuffer);
    }
    
    /** draw surface bmp and cache result bmp  */
	public final void redrawAll() {
		// Replays every committed entry, then copies the result into resultCanvas.
		drawSurface(false);
		resetResultCanvas();
		notifyPathCountChanged();
	}

	private void drawPreview(float previewZoom) {
		if (canDraw) {
			Canvas canvas = getHolder().lockCanvas();
			if (canvas == null) {
				Logger.e("DBV", "lock canvas return null?");
				return;
			}
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// Draws baseBitmap plus the live path, skipping the committed entries, so preview
			// frames are cheap during a pinch.
			renderLayers(true);
			displayMatrix.setScale(previewZoom, previewZoom);
			displayMatrix.postTranslate(leftMargin, topMargin);
			canvas.drawBitmap(resultBitmap, displayMatrix, null);
			getHolder().unlockCanvasAndPost(canvas);
		}
	}
	
	/** draw surface bmp and cache result bmp  */
	public final void redrawWithReset(boolean reset) {
		// Always draws baseBitmap plus the live path; reset adds the copy into resultCanvas.
		drawSurface(true);
		if (reset) {
			resetResultCanvas();
		}
	}
	
	/** draw surface bmp only  */
	public final void drawSurface(boolean isAlreadyRedrawAll) {
		// With canDraw false nothing is drawn, not even the layer rendering.
		if (canDraw) {
			Canvas sc = getHolder().lockCanvas();
			if (sc == null) {
				Logger.e("DBV", "lock canvas return null?");
				return;
			}
			sc.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			renderLayers(isAlreadyRedrawAll);
			displayMatrix.setScale(zoom, zoom);
			displayMatrix.postTranslate(leftMargin, topMargin);
			sc.drawBitmap(resultBitmap, displayMatrix, null);
			getHolder().unlockCanvasAndPost(sc); 
		}
	}
	
	public Matrix getCurrentChangeMatrix() {
		Matrix result = new Matrix();
		// A copy, so callers cannot change the matrix that the view draws with.
		result.set(displayMatrix);
		return result;
	}
	
	private void resetResultCanvas() {
		// Clears resultCanvas and then draws resultBitmap into it.
		resultCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		resultCanvas.drawBitmap(resultBitmap, 0, 0, null);
	}
	
	public Bitmap getResultBitmap() {
		return resultBitmap;
	}

	/**
	 * Entries are replayed in list order. A mosaic or eraser entry clears the mask and opens a
	 * run, in which later strokes go to maskCanvas with eraserPaint instead of surfaceCanvas,
	 * until a restore marker composites the mosaic or eraser bitmap through mosaicMaskCanvas and
	 * then draws emptyBitmap onto compositeCanvas. Any early return still restores both canvases.
	 */
	private void renderLayers(boolean reset) {
		surfaceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		boolean needMosaic = false, needEraser = false;

		surfaceCanvas.save();
		maskCanvas.save();
		if (reset) {
			surfaceCanvas.drawBitmap(baseBitmap, 0, 0, null);
		} else {
			for (int i = 0; i < paths.size(); i++) {
				DrawPath tempDraw = paths.get(i);
				if (tempDraw.isMosaic) {
					maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					// Keyed by entry index, so each mosaic stroke reuses its bitmap across
					// replays; it is built from resultBitmap on first use.
					mosaicBitmap = cachedMosaic(i);
					if (mosaicBitmap == null) {
						surfaceCanvas.restore();
						maskCanvas.restore();
						return;
					}
					needMosaic = true;
				}

				if (tempDraw.isEraser) {
					maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					needEraser = true;
				}

				if (!tempDraw.isHide) {
					
					if (tempDraw.cacheBitmap != null) {
						if (tempDraw.drawRect != null) {
							// With a drawRect the cached bitmap is scaled into that rectangle;
							// otherwise it is drawn at the origin.
							surfaceCanvas.drawBitmap(tempDraw.cacheBitmap, null,tempDraw.drawRect, clipPaint);
						} else {
							surfaceCanvas.drawBitmap(tempDraw.cacheBitmap, 0, 0,clipPaint);
						}
					}
					
					if (tempDraw.drawText != null) {
						surfaceCanvas.save();
						Matrix drawtxtMatrix = new Matrix();
						drawtxtMatrix.set(tempDraw.txtScaleMatrix);
						// The text's own scale is applied first, then it is moved to one pixel
						// inside the top-left corner of drawRect.
						drawtxtMatrix.postTranslate(tempDraw.drawRect.left + 1, tempDraw.drawRect.top + 1);
						surfaceCanvas.concat(drawtxtMatrix);
						if (tempDraw.drawRect != null) {
							// Drawing at y = -ascent puts the top of the text, not its baseline,
							// at the origin.
							surfaceCanvas.drawText(tempDraw.drawText,0,-tempDraw.paint.getFontMetrics().ascent, tempDraw.paint);
						}
						surfaceCanvas.restore();
					}

					if (tempDraw.path != null) {
						if (needMosaic) {
							maskCanvas.drawPath(tempDraw.path, eraserPaint);
						} else if (needEraser) {
							maskCanvas.drawPath(tempDraw.path, eraserPaint);
						} else {
							surfaceCanvas.drawPath(tempDraw.path, tempDraw.paint);
						}
					}
				}

				// A restore marker closes the run using mosaicBitmap from the most recent mosaic
				// entry.
				if (tempDraw.restoreMosaic) {
					mosaicMaskCanvas.drawBitmap(mosaicBitmap, 0, 0, maskPaint);
					compositeCanvas.drawBitmap(emptyBitmap, 0, 0, null);
					needMosaic = false;
				}

				if (tempDraw.restoreEraser) {
					mosaicMaskCanvas.drawBitmap(eraserBitmap, 0, 0, maskPaint);
					compositeCanvas.drawBitmap(emptyBitmap, 0, 0, null);
					needEraser = false;
				}

			}
		}
		// 如果当前开启了马赛克，手指现在移动在图上绘制新的path
		if (isMosaic) {
			// If no replayed run is open, the live stroke uses the key -1 mosaic.
			if (!needMosaic) {
				maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				mosaicBitmap = cachedMosaic(-1);
				if (mosaicBitmap == null) {
					surfaceCanvas.restore();
					maskCanvas.restore();
					return;
				}
				needMosaic = true;
			}
          
		}
		if (isEraser) {
			if (!needEraser) {
				maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				needEraser = true;
			}
		}

		// The live path is routed like a committed one: into the mask for mosaic or eraser,
		// otherwise onto the surface with pathPaint.
		if (needMosaic) {
			maskCanvas.drawPath(path, eraserPaint);
			mosaicMaskCanvas.drawBitmap(mosaicBitmap, 0, 0, maskPaint);
			compositeCanvas.drawBitmap(emptyBitmap, 0, 0, null);
		} else if (needEraser) {
			maskCanvas.drawPath(path, eraserPaint);
			mosaicMaskCanvas.drawBitmap(eraserBitmap, 0, 0, maskPaint);
			compositeCanvas.drawBitmap(emptyBitmap, 0, 0, null);
		} else {
			surfaceCanvas.drawPath(path, pathPaint);
		}

		surfaceCanvas.restore();
		maskCanvas.restore();
		
		// Fires on every render, so listeners hear of path-count changes during drawing.
		notifyPathCountChanged();
	}

    public int getLeftMargin() {
		return leftMargin;
	}

	public int getTopMargin() {
		return topMargin;
	}

	/**
	 * Returns the view area holding the output image, centred on one axis. Example, portrait:
	 * viewWidth 1080 and outWidth 900 give left 90 and right 990 over the full height. Above zoom
	 * 1 the rectangle is mapped through the inverse of canvasMatrix and then displayMatrix, and
	 * clamped to the view.
	 */
	public Rect getOutRect() {
        int left = 0, top = 0, right, bottom;
        Rect viewRect;
        RectF rawRect;
        RectF raw2Rect = new RectF();
        if (isLandscape) {
            top = (viewHeight - outHeight) / 2;
            right = viewWidth;
            bottom = viewHeight - top;
        } else {
            left = (viewWidth - outWidth) / 2;
            right = viewWidth - left;
            bottom = viewHeight;
        }
        
        rawRect = new RectF(left, top, right, bottom);
        viewRect = new Rect();
        if (zoom > 1f) {
	        Matrix m = new Matrix();
	        canvasMatrix.invert(m);
	        m.mapRect(raw2Rect, rawRect);
	        RectF resetLeft = new RectF();
	        displayMatrix.mapRect(resetLeft, raw2Rect);
	        // left plus width equals right, so this clamps the right edge to the view width.
	        if (resetLeft.left+resetLeft.width() > viewWidth) {
	        	resetLeft.right = viewWidth;
	        }
	        if (resetLeft.left < 0) {
	        	resetLeft.left = 0;
	        }
	        if (resetLeft.top+resetLeft.height() > viewHeight) {
	        	resetLeft.bottom = viewHeight;
	        }
	        if (resetLeft.top < 0) {
	        	resetLeft.top = 0;
	        }
	        
	        viewRect.set((int)resetLeft.left, (int)resetLeft.top, (int)resetLeft.right, (int)resetLeft.bottom);
        } else {
        	viewRect.set((int)rawRect.left, (int)rawRect.top, (int)rawRect.right, (int)rawRect.bottom);
        }
        
        return viewRect;
	}
	
	/**
	 * Example: rect (90,0,990,1920) with land 10 and port 20 becomes (80,-10,1010,1940).
	 */
	public final Rect getExpandedOutRect(int land, int port) {
		Rect outRect = getOutRect();
		
		outRect.left -= land;
		outRect.top -= land;
		outRect.right += port;
		outRect.bottom += port;
		return outRect;
	}

	/**
	 * Copies only color, text size, stroke width, style, join and cap; other settings, such as
	 * anti-aliasing, keep Paint defaults.
	 */
	public static Paint copyPaint(Paint from) {
		Paint paint = new Paint();
	    paint.setColor(from.getColor());
	    paint.setTextSize(from.getTextSize());
	    paint.setStrokeWidth(from.getStrokeWidth());
		
	    paint.setStyle(from.getStyle());
	    paint.setStrokeJoin(from.getStrokeJoin());
	    paint.setStrokeCap(from.getStrokeCap());
	    return paint;
	}

    /**
     * Builds a round-capped, round-joined stroke paint with anti-aliasing and dithering.
     */
    public static Paint createPaint(int color, int width) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);
	    paint.setStrokeWidth(width);
		paint.setDither(true);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		return paint;
	}

	/**
	 * The mosaic cached under key, built from resultBitmap on first use. Returns null, after telling
	 * selectModeCallback, when memory runs out.
	 */
	private Bitmap cachedMosaic(int key) {
		Bitmap mosaic = mosaicCache.get(key, null);
		if (mosaic == null) {
			try {
				mosaic = createMosaic(resultBitmap, mosaicSize);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				if (selectModeCallback != null) {
					selectModeCallback.onOutOfMemory();
				}
				return null;
			}
			// Only successfully built bitmaps are cached, so a failed build is retried on the next
			// render.
			mosaicCache.put(key, mosaic);
		}
		return mosaic;
	}

	/**
	 * cachedMosaic catches only OutOfMemoryError, so the RuntimeException for a bad input bitmap
	 * propagates to its caller.
	 */
	private static Bitmap createMosaic(Bitmap inBmp, int pixelSize) throws OutOfMemoryError {
        if (inBmp == null || inBmp.getWidth() == 0 || inBmp.getHeight() == 0 || inBmp.isRecycled()) {
            throw new RuntimeException("bad bitmap to add mosaic");
        }
        // blocks are at least 4 pixels wide
        if (pixelSize < 4) 
            pixelSize = 4;
        
        int w = inBmp.getWidth();
        int h = inBmp.getHeight();
        int[] picPix = new int[w * h];
        inBmp.getPixels(picPix, 0, w, 0, 0, w, h);
        // Block rows and columns, rounded up so partial edge blocks are covered. Example: w 10
        // with pixelSize 7 gives 2 columns, starting at 1-based x 1 and 8.
        int mod = (int)Math.ceil(h / (float)pixelSize);
        int pic = (int)Math.ceil(w / (float)pixelSize);
        
        
        for (int i = 0; i < mod; i++) {
            for (int j = 0; j < pic; j++) {
                fillMosaicBlock(picPix, j * pixelSize + 1, i * pixelSize + 1, pixelSize, w, h);
            }
        }
        // The input bitmap is unchanged because only the copied pixel array is modified.
        return Bitmap.createBitmap(picPix, w, h, Bitmap.Config.ARGB_8888);
    }
	
	/** fills one block (1-based coordinates) with the color of its center pixel */
	private static void fillMosaicBlock(int[] src, int startX, int startY, int pixelSize, int src_w, int src_h) {
		int endx = startX + pixelSize - 1;
		int endy = startY + pixelSize - 1;
		if (endx > src_w) 
			endx = src_w;
		if (endy > src_h) 
			endy = src_h;
		
		// Example: startX 8 with pixelSize 7 gives centerX 11, clamped to 10 for a width of 10,
		// which is zero-based column 9.
		int centerX = startX + pixelSize / 2;
		int centerY = startY + pixelSize / 2;
		if (centerX > src_w)
			centerX = src_w;
		if (centerY > src_h)
			centerY = src_h;
		// Converts the 1-based block coordinates to a zero-based index into the row-major pixel
		// array.
		int color = src[(centerY - 1) * src_w + centerX - 1];
		
		for (int y = startY; y <= endy; y++) {
			for (int x = startX; x <= endx; x++) {
				src[(y - 1) * src_w + x - 1] = color;
			}
		}
	}
}
