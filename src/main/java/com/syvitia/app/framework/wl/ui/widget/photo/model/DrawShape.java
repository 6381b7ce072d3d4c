/*
 * Places one editable overlay (rectangle, oval, picture or text) on a RelativeLayout board,
 * positioning it by left and top margins and keeping it inside touchRect. A create method inflates
 * the layout and clamps the start position. It then wires the content view to moveTouchListener,
 * the zoom button to zoomTouchListener and the delete button to deleteClickListener, and adds the
 * view. The listeners and resizeToPoint share startX/startY, width/height and the last* fields, so
 * width and height hold the committed size between gestures. setTouchRect and
 * setBoardStartPosition must be called before creating a view, because getDrawRect and
 * getEffectRect convert margins back to board coordinates by subtracting the board start.
 */
package com.syvitia.app.framework.wl.ui.widget.photo.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitia.app.framework.wl.ui.widget.photo.OvalView;
import com.syvitia.app.framework.wl.ui.widget.photo.RectView;
import com.syvitia.app.framework.wl.ui.widget.photo.StrokeImageView;
import com.syvitia.app.framework.wl.ui.widget.photo.StrokeTextView;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class DrawShape {

	/**
	 * Board that receives the overlay view; every margin below is relative to it.
	 */
	private RelativeLayout rl_board;
	private Context mContext;

	/**
	 * The single overlay view currently on the board, or null after delete or removeFaceView; most
	 * methods read it without a null check, so a shape must exist when they are called.
	 */
	private View faceView = null;

	/**
	 * Allowed area in the board's layout coordinates; moves, resizes and create methods clamp the
	 * view's margins and size against it.
	 */
	private Rect touchRect;
	/**
	 * Offset added to board-relative rects on create and subtracted again in getDrawRect and
	 * getEffectRect.
	 */
	private int board_startX;
	private int board_startY;

	public static final int TYPE_RECT = 1;
	public static final int TYPE_OVAL = 2;
	public static final int TYPE_PICTURE = 3;
	public static final int TYPE_TEXT = 4;
	public static final int TYPE_CLIP = 5;

	/**
	 * One of the TYPE_ constants, set by the last create call; it decides aspect-ratio locking,
	 * the picture size cap and the insets used by getDrawRect.
	 */
	public int type;
	public int currColor;
	public Paint currRectPaint;
	/**
	 * Committed view size; the zoom listener updates it only on ACTION_UP, so during a zoom drag
	 * it still holds the size from the start of the gesture.
	 */
	private int width;
	private int height;
	public boolean isShowRectView;

	public boolean funcVisible;

	/**
	 * Candidate left/top (move) or width/height (zoom, resizeToPoint) before clamping.
	 */
	private float currDX, currDY;
	/**
	 * Pixel sizes of 40, 32 and 25 dp; dp40 and dp32 together form the frame padding around text
	 * and picture content.
	 */
	private int dp40, dp32, dp25;

	/**
	 * Raw screen coordinates of the pointer at ACTION_DOWN; deltas are measured from here, not
	 * from the previous move event.
	 */
	private float lastRawX;
	private float lastRawY;
	/**
	 * Last size or position actually applied during a gesture, used as the fallback on ACTION_UP
	 * when the final candidate is out of range.
	 */
	private float lastWidth, lastHeight;
	private float lastLeft;
	private float lastTop;
	private float textSize;

	/**
	 * Current top-left margins; the move listener rebases them after each ACTION_UP, and
	 * resizeToPoint uses them as the anchor corner.
	 */
	private int startX, startY;
	/**
	 * Resource of the last resource-based picture; it is -1 after delete, and createPicView called
	 * with -1 reuses it.
	 */
	private int resId;

	/**
	 * Offset from the view origin to its resize handle (size minus 40dp), added to points in
	 * resizeToPoint.
	 */
	private float dx, dy;
	private String text;

	private ImageView zoomBtn;
	private ImageView deleteBtn;

	private StrokeTextView txtView;
	private float boardScale;
	/**
	 * Lower size limits, set per type by each create call: 50dp for shapes and pictures, 75dp for
	 * text.
	 */
	private int minWidth;
	private int minHeight;

	/**
	 * Upper size limits, applied only to pictures.
	 */
	private int maxPicWidth;
	private int maxPicHeight;

	/**
	 * Holds the ACTION_DOWN time, then on ACTION_UP the gesture length in milliseconds.
	 */
	private long during;
	private DrawShapeCallback mCallback;

	/**
	 * Converts the fixed dp sizes to pixels once; touchRect stays null until setTouchRect is
	 * called.
	 */
	public DrawShape(Context mContext, RelativeLayout rl_board) {
		this.rl_board = rl_board;
		this.mContext = mContext;

		this.maxPicHeight = DisplayUtil.dp2px(150f);
		this.maxPicWidth = DisplayUtil.dp2px(150f);

		this.dp40 = DisplayUtil.dp2px(40f);
		this.dp25 = DisplayUtil.dp2px(25f);
		this.dp32 = DisplayUtil.dp2px(32f);

		this.boardScale = 1.0f;
	}

	/**
	 * Must be called before any create method or touch, since those read touchRect's edges.
	 */
	public void setTouchRect(Rect rect) {
		this.touchRect = rect;
	}

	public void setBoardStartPosition(int x, int y) {
		this.board_startX = x;
		this.board_startY = y;
	}

	public void setBoardScale(float boardScale) {
		this.boardScale = boardScale;
	}

	/**
	 * Drags faceView by changing its margins. MOVE pins the view to the nearest touchRect edge.
	 * Example: startX 100, touched at raw 300 and moved to 350 gives currDX 150; with width 200
	 * and touchRect.right 320, 350 ≥ 320, so the margin pins to 120.
	 */
	private View.OnTouchListener moveTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceView
					.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				startX = params.leftMargin;
				startY = params.topMargin;

				lastLeft = params.leftMargin;
				lastTop = params.topMargin;

				// Kept so ACTION_UP can tell a tap from a drag.
				during = System.currentTimeMillis();
				break;
			}
			case MotionEvent.ACTION_UP: {
				currDX = startX + event.getRawX() - lastRawX;
				currDY = startY + event.getRawY() - lastRawY;

				// 超出边框处理
				if (currDX < touchRect.left || currDX + width >= touchRect.right) {
					params.leftMargin = (int) lastLeft;
				} else {
					params.leftMargin = (int) currDX;
				}

				if (currDY < touchRect.top || currDY + height >= touchRect.bottom) {
					params.topMargin = (int) lastTop;
				} else {
					params.topMargin = (int) currDY;
				}

				// 下次移动时起始坐标
				startX = params.leftMargin;
				startY = params.topMargin;

				faceView.setLayoutParams(params);

				during = System.currentTimeMillis() - during;

				// Under 200 ms counts as a tap, even if the pointer moved, and is reported through
				// the callback after the position has been applied.
				if (during < 200) {
					// 点击操作
					if (mCallback != null) {
						mCallback.onClick();
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				currDX = startX + event.getRawX() - lastRawX;
				currDY = startY + event.getRawY() - lastRawY;

				// 超出边框处理
				if (currDX < touchRect.left) {
					params.leftMargin = touchRect.left;
					lastLeft = touchRect.left;
				} else if (currDX + width >= touchRect.right) {
					params.leftMargin = touchRect.right - width;
					lastLeft = touchRect.right - width;
				} else {
					params.leftMargin = (int) currDX;
					lastLeft = currDX;
				}

				if (currDY < touchRect.top) {
					params.topMargin = touchRect.top;
					lastTop = touchRect.top;
				} else if (currDY + height >= touchRect.bottom) {
					params.topMargin = touchRect.bottom - height;
					lastTop = touchRect.bottom - height;
				} else {
					params.topMargin = (int) currDY;
					lastTop = currDY;

				}
				faceView.setLayoutParams(params);
				break;
			}
			}
			return true;
		}
	};

	/**
	 * Resizes faceView from the zoom handle. MOVE applies a clamped size at once and records it in
	 * lastWidth/lastHeight. UP commits the size into width/height, the fields every later gesture
	 * measures from, and restores the handle icon.
	 */
	private View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) faceView
					.getLayoutParams();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				lastWidth = params.width;
				lastHeight = params.height;
				// Highlighted icon while the handle is held.
				zoomBtn.setImageResource(R.drawable.ic_rect_zoom_hl);
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE: {
				// Text and pictures scale their content area with a fixed aspect ratio driven only
				// by the horizontal drag; the frame padding is removed first, so the ratio is that
				// of the content. Example: width 240, height 140 and border 40 px give dw 200 and
				// dh 100; dragging 50 px right gives changeY 25, so currDX is 290 and currDY is
				// 165.
				if (type == TYPE_TEXT || type == TYPE_PICTURE) {
					float changeX = event.getRawX() - lastRawX;
					// padding around the content (buttons and border)
					int border;
					if (type == TYPE_TEXT) {
						border = dp32 + dp40;
					} else {
						border = dp40;
					}
					float dh = height - border;
					float dw = width - border;

					// keep the aspect ratio of the content
					float changeY = (changeX * dh) / dw;

					currDX = changeX + dw + border;
					currDY = changeY + dh + border;

					// Each of these four checks trims one dimension to a limit (right edge,
					// minimum width, bottom edge, minimum height) and recomputes the other
					// dimension from the same ratio; later checks see the results of earlier ones.
					if (currDX + params.leftMargin > touchRect.right) {
						float overX = touchRect.right - params.leftMargin - dw
								- border;
						currDX = dw + overX + border;
						currDY = overX * dh / dw + dh + border;
					}

					if (currDX < minWidth) {
						float overX = minWidth - dw - border;
						currDX = minWidth;
						currDY = overX * dh / dw + dh + border;
					}

					if (currDY + params.topMargin > touchRect.bottom) {
						float overY = touchRect.bottom - params.topMargin - dh
								- border;
						currDY = dh + overY + border;
						currDX = overY * dw / dh + dw + border;
					}

					if (currDY < minHeight) {
						float overY = minHeight - dh - border;
						currDY = minHeight;
						currDX = dw + overY * dw / dh + border;
					}

				} else {
					currDX = width + event.getRawX() - lastRawX;
					currDY = height + event.getRawY() - lastRawY;
				}

				// On MOVE each axis is clamped in order (minimum, picture maximum, then the
				// touchRect edge) and the result is applied immediately.
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if (currDX < minWidth) {
						params.width = minWidth;
						lastWidth = minWidth;
					} else {
						if (type == TYPE_PICTURE && currDX > maxPicWidth) {
							params.width = maxPicWidth;
							lastWidth = maxPicWidth;
						} else {
							if (currDX + params.leftMargin > touchRect.right) {
								params.width = touchRect.right
										- params.leftMargin;
								lastWidth = params.width;
							} else {
								params.width = (int) currDX;
								lastWidth = currDX;
							}
						}
					}

					if (currDY < minHeight) {
						params.height = minHeight;
						lastHeight = minHeight;
					} else {

						if (type == TYPE_PICTURE && currDY > maxPicHeight) {
							params.height = maxPicHeight;
							lastHeight = maxPicHeight;
						} else {
							if (currDY + params.topMargin > touchRect.bottom) {
								params.height = touchRect.bottom
										- params.topMargin;
								lastHeight = params.height;
							} else {
								params.height = (int) currDY;
								lastHeight = currDY;
							}
						}
					}
					faceView.setLayoutParams(params);

				} else {
					if (currDX >= minWidth
							&& currDX + params.leftMargin <= touchRect.right) {

						if (type == TYPE_PICTURE && currDX < maxPicWidth) {
							params.width = (int) currDX;
							width = params.width;
						} else {
							params.width = (int) lastWidth;
							width = (int) lastWidth;
						}
					} else {
						params.width = (int) lastWidth;
						width = (int) lastWidth;
					}
					if (currDY >= minHeight
							&& currDY + params.topMargin <= touchRect.bottom) {

						if (type == TYPE_PICTURE && currDY < maxPicHeight) {
							params.height = (int) currDY;
							height = params.height;
						} else {
							params.height = (int) lastHeight;
							height = (int) lastHeight;
						}

					} else {
						params.height = (int) lastHeight;
						height = (int) lastHeight;
					}

					faceView.setLayoutParams(params);
					zoomBtn.setImageResource(R.drawable.ic_rect_zoom);
				}
				break;
			}
			}
			return true;
		}
	};

	/**
	 * Removes the overlay and clears its text and picture resource before notifying the callback;
	 * removeFaceView does the removal without this reset or callback.
	 */
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			rl_board.removeView(faceView);
			isShowRectView = false;
			faceView = null;
			text = "";
			resId = -1;
			if (mCallback != null) {
				mCallback.onDelete();
			}
		}
	};

	/**
	 * Shows or hides the delete and zoom handles; the null checks allow calling it before any view
	 * has been created.
	 */
	public void setFunctionVisible(boolean visible) {
		funcVisible = visible;
		if (deleteBtn != null) {
			deleteBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}

		if (zoomBtn != null) {
			zoomBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Resizes the view so its handle follows a point given relative to touchRect's top-left, with
	 * startX/startY as the anchor. If the point lies right of and below the anchor, the view grows
	 * from the anchor; otherwise the view's origin moves to the point and its size spans back to
	 * the anchor.
	 */
	public void resizeToPoint(int pointX, int pointY) {

		RelativeLayout.LayoutParams rectParams = (RelativeLayout.LayoutParams) faceView
				.getLayoutParams();

		// Same value as the dp25 field; dp15 is the extra span used when the point is left of or
		// above the anchor.
		int dp25 = DisplayUtil.dp2px(25f);
		int dp15 = DisplayUtil.dp2px(15f);

		// Shifts the point by the handle offset set at creation.
		pointX = (int) (pointX + dx);
		pointY = (int) (pointY + dy);

		// 判断点相对于初始点位置，动态缩放素材大小
		if (touchRect.left + pointX >= startX
				&& touchRect.top + pointY >= startY) {

			// Pictures and text become square here, using the larger of the two deltas for both
			// sides. Example: deltas of 120 and 80 both become 120, so with a board start of 0 and
			// 25dp equal to 25 px, both sides become 145.
			if (type == TYPE_PICTURE || type == TYPE_TEXT) {
				int tmpDX = pointX - startX;
				int tmpDY = pointY - startY;
				if (tmpDX < tmpDY) {
					tmpDX = tmpDY;
				}

				currDX = board_startX + tmpDX + dp25;
				currDY = board_startY + tmpDX + dp25;

			} else {
				currDX = board_startX + pointX - startX + dp25;
				currDY = board_startY + pointY - startY + dp25;
			}

			// The anchor stays fixed as the top-left corner in this branch.
			rectParams.leftMargin = startX;
			rectParams.topMargin = startY;

			// 小于指定大小则限定为该大小
			if (currDX < minWidth) {
				rectParams.width = minWidth;
				width = minWidth;
			} else {
				// 图片大小最大值限制
				if (type == TYPE_PICTURE && currDX > maxPicWidth) {
					rectParams.width = maxPicWidth;
					width = maxPicWidth;
				} else {
					// 超出边框处理
					if (currDX + rectParams.leftMargin > touchRect.right) {
						rectParams.width = touchRect.right
								- rectParams.leftMargin;
						width = rectParams.width;
					} else {
						rectParams.width = (int) currDX;
						width = (int) currDX;
					}
				}
			}

			if (currDY < minHeight) {
				rectParams.height = minHeight;
				height = minHeight;
			} else {

				if (type == TYPE_PICTURE && currDY > maxPicHeight) {
					rectParams.height = maxPicHeight;
					height = maxPicHeight;
				} else {
					// 超出边框处理
					if (currDY + rectParams.topMargin > touchRect.bottom) {
						rectParams.height = touchRect.bottom
								- rectParams.topMargin;
						height = rectParams.height;
					} else {
						rectParams.height = (int) currDY;
						height = (int) currDY;
					}

				}
			}
			faceView.setLayoutParams(rectParams);
			return;
		}

		// 拖动点超过边界外处理
		if (touchRect.left + pointX < startX) {
			if (pointX < 0) {
				pointX = 0;
			}
			rectParams.leftMargin = touchRect.left + pointX;
			currDX = startX + dp15 - rectParams.leftMargin + dp25;
		} else {
			rectParams.leftMargin = startX;
			currDX = touchRect.left + pointX + dp15 - startX + dp25;
		}

		if (touchRect.top + pointY < startY) {
			if (pointY < 0) {
				pointY = 0;
			}

			rectParams.topMargin = touchRect.top + pointY;
			currDY = startY + dp15 - rectParams.topMargin + dp25;
		} else {
			rectParams.topMargin = startY;
			currDY = touchRect.top + pointY + dp15 - startY + dp25;
		}

		if (currDX < minWidth) {
			rectParams.width = minWidth;
			width = minWidth;
		} else {
			// 图片大小限制
			if (type == TYPE_PICTURE && currDX > maxPicWidth) {
				rectParams.width = maxPicWidth;
				width = maxPicWidth;

				// When the picture cap shrinks the width, the left margin is recomputed so the
				// right edge stays at the anchor plus 15dp plus 25dp instead of at the point.
				if (touchRect.left + pointX < startX) {
					rectParams.leftMargin = startX + dp15 - (width - dp25);
				}
			} else {
				// 超出边框处理
				if (currDX + rectParams.leftMargin > touchRect.right) {
					rectParams.width = touchRect.right - rectParams.leftMargin;
					width = rectParams.width;
				} else {
					rectParams.width = (int) currDX;
					width = (int) currDX;
				}
			}
		}

		if (currDY < minHeight) {
			rectParams.height = minHeight;
			height = minHeight;
		} else {

			if (type == TYPE_PICTURE && currDY > maxPicHeight) {
				rectParams.height = maxPicHeight;
				height = maxPicHeight;

				if (touchRect.top + pointY < startY) {
					rectParams.topMargin = startY + dp15 - (height - dp25);
				}
			} else {
				// 超出边框处理
				if (currDY + rectParams.topMargin > touchRect.bottom) {
					rectParams.height = touchRect.bottom
							- rectParams.topMargin;
					height = rectParams.height;
				} else {
					rectParams.height = (int) currDY;
					height = (int) currDY;
				}
			}
		}

		faceView.setLayoutParams(rectParams);
	}

	/**
	 * Adds a rectangle overlay for a board-relative rect. The position is shifted by the board
	 * start and clamped right/bottom first, then left/top, so a view larger than touchRect ends up
	 * at its left/top edge. A given paint supplies only the color; otherwise currColor is used,
	 * and currRectPaint becomes the view's own paint.
	 */
	public void createRectView(RectF rect, Paint rectPaint) {
		minWidth = DisplayUtil.dp2px(50f);
		minHeight = DisplayUtil.dp2px(50f);
		type = TYPE_RECT;

		faceView = View.inflate(mContext, R.layout.layout_rect, null);

		width = (int) rect.width();
		height = (int) rect.height();
		startX = (int) (rect.left) + board_startX;
		startY = (int) (rect.top) + board_startY;

		// Handle offset used by resizeToPoint.
		dx = width - dp40;
		dy = height - dp40;

		if (startX + width > touchRect.right) {
			startX = touchRect.right - width;
		}

		if (startY + height > touchRect.bottom) {
			startY = touchRect.bottom - height;
		}

		if (startX < touchRect.left) {
			startX = touchRect.left;
		}

		if (startY < touchRect.top) {
			startY = touchRect.top;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = startX;
		params.topMargin = startY;

		deleteBtn = (ImageView) faceView.findViewById(R.id.iv_delete);
		zoomBtn = (ImageView) faceView.findViewById(R.id.iv_zoom);
		RectView rectView = (RectView) faceView.findViewById(R.id.rv_rect);

		if (rectPaint != null) {
			rectView.setColor(rectPaint.getColor());
		} else {
			rectView.setColor(currColor);
		}

		currRectPaint = rectView.getPaint();

		deleteBtn.setOnClickListener(deleteClickListener);
		rectView.setOnTouchListener(moveTouchListener);
		zoomBtn.setOnTouchListener(zoomTouchListener);

		rl_board.addView(faceView, params);

		isShowRectView = true;
	}

	/**
	 * Same placement and wiring as createRectView, with an oval view.
	 */
	public void createOvalView(RectF rect, Paint rectPaint) {
		minWidth = DisplayUtil.dp2px(50f);
		minHeight = DisplayUtil.dp2px(50f);

		type = TYPE_OVAL;

		faceView = View.inflate(mContext, R.layout.layout_oval, null);

		width = (int) rect.width();
		height = (int) rect.height();
		startX = (int) (rect.left) + board_startX;
		startY = (int) (rect.top) + board_startY;

		dx = width - dp40;
		dy = height - dp40;

		if (startX + width > touchRect.right) {
			startX = touchRect.right - width;
		}

		if (startY + height > touchRect.bottom) {
			startY = touchRect.bottom - height;
		}

		if (startX < touchRect.left) {
			startX = touchRect.left;
		}

		if (startY < touchRect.top) {
			startY = touchRect.top;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = startX;
		params.topMargin = startY;

		deleteBtn = (ImageView) faceView.findViewById(R.id.iv_delete);
		zoomBtn = (ImageView) faceView.findViewById(R.id.iv_zoom);
		OvalView ovalView = (OvalView) faceView.findViewById(R.id.ov_oval);

		if (rectPaint != null) {
			ovalView.setColor(rectPaint.getColor());
		} else {
			ovalView.setColor(currColor);
		}

		currRectPaint = ovalView.getPaint();

		deleteBtn.setOnClickListener(deleteClickListener);
		ovalView.setOnTouchListener(moveTouchListener);
		zoomBtn.setOnTouchListener(zoomTouchListener);

		rl_board.addView(faceView, params);

		isShowRectView = true;
	}

	/**
	 * Picture overlay from a drawable resource; a picRes of -1 reuses the resource kept in resId
	 * from a previous call.
	 */
	public void createPicView(int picRes, RectF rect) {
		minWidth = DisplayUtil.dp2px(50f);
		minHeight = DisplayUtil.dp2px(50f);
		type = TYPE_PICTURE;
		faceView = View.inflate(mContext, R.layout.layout_pic, null);

		width = (int) rect.width();
		height = (int) rect.height();
		startX = (int) (rect.left) + board_startX;
		startY = (int) (rect.top) + board_startY;

		dx = width - dp40;
		dy = height - dp40;

		if (startX + width > touchRect.right) {
			startX = touchRect.right - width;
		}

		if (startY + height > touchRect.bottom) {
			startY = touchRect.bottom - height;
		}

		if (startX < touchRect.left) {
			startX = touchRect.left;
		}

		if (startY < touchRect.top) {
			startY = touchRect.top;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = startX;
		params.topMargin = startY;

		deleteBtn = (ImageView) faceView.findViewById(R.id.iv_delete);
		zoomBtn = (ImageView) faceView.findViewById(R.id.iv_zoom);

		StrokeImageView picImg = (StrokeImageView) faceView
				.findViewById(R.id.iv_pic);

		if (picRes != -1) {
			this.resId = picRes;
		}

		picImg.setImageResource(this.resId);

		deleteBtn.setOnClickListener(deleteClickListener);
		picImg.setOnTouchListener(moveTouchListener);
		zoomBtn.setOnTouchListener(zoomTouchListener);

		rl_board.addView(faceView, params);

		isShowRectView = true;
	}

	/**
	 * Picture overlay from a bitmap; resId is left untouched.
	 */
	public void createPicView(Bitmap bmp, RectF rect) {
		minWidth = DisplayUtil.dp2px(50f);
		minHeight = DisplayUtil.dp2px(50f);

		type = TYPE_PICTURE;

		faceView = View.inflate(mContext, R.layout.layout_pic, null);

		width = (int) rect.width();
		height = (int) rect.height();

		startX = (int) (rect.left) + board_startX;
		startY = (int) (rect.top) + board_startY;

		dx = width - dp40;
		dy = height - dp40;

		if (startX + width > touchRect.right) {
			startX = touchRect.right - width;
		}

		if (startY + height > touchRect.bottom) {
			startY = touchRect.bottom - height;
		}

		if (startX < touchRect.left) {
			startX = touchRect.left;
		}

		if (startY < touchRect.top) {
			startY = touchRect.top;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = startX;
		params.topMargin = startY;

		deleteBtn = (ImageView) faceView.findViewById(R.id.iv_delete);
		zoomBtn = (ImageView) faceView.findViewById(R.id.iv_zoom);

		StrokeImageView picImg = (StrokeImageView) faceView
				.findViewById(R.id.iv_pic);
		picImg.setImageBitmap(bmp);

		deleteBtn.setOnClickListener(deleteClickListener);
		picImg.setOnTouchListener(moveTouchListener);
		zoomBtn.setOnTouchListener(zoomTouchListener);

		rl_board.addView(faceView, params);

		isShowRectView = true;
	}

	/**
	 * Replaces the text (null keeps the current text), shrinks the font if the text would pass the
	 * right edge, and resizes the view to the measured text plus the 40dp and 32dp frame. Does
	 * nothing for non-text overlays.
	 */
	public void updateTextView(String text) {
		if (type != TYPE_TEXT) {
			return;
		}

		if (text != null) {
			this.text = text;
		}

		txtView.setText(this.text);

		// getFitTextSize never returns more than the current size, so the font does not grow back
		// for shorter text.
		int ts = getFitTextSize(this.text, (int) textSize);
		if (ts != textSize) {
			txtView.setTextSize(ts);
			textSize = ts;
		}

		Paint paint = txtView.textPaint;
		currRectPaint = paint;

		float len = paint.measureText(this.text);

		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) faceView
				.getLayoutParams();
		// One pixel of slack over the measured width, plus the frame.
		p.width = (int) (len + 1 + dp40 + dp32);

		int h = getFontHeight(paint);

		p.height = h + dp40 + dp32;

		width = p.width;
		height = p.height;
		
		// The content area given to the text view excludes the 40dp part of the frame.
		txtView.designWidth = width - dp40;
		txtView.designHeight = height - dp40;
		faceView.setLayoutParams(p);

	}

	/**
	 * A non-null paint means an existing text is restored, and the rect's size and position are
	 * used as they are. Otherwise the size comes from measuring the text, and the view is centered
	 * on a point 25dp right of and below the rect's top-left corner.
	 */
	public void createTextView(String text, RectF rect, Paint paint) {
		minWidth = DisplayUtil.dp2px(75f);
		minHeight = DisplayUtil.dp2px(75f);

		type = TYPE_TEXT;
		faceView = View.inflate(mContext, R.layout.layout_txt, null);
		deleteBtn = (ImageView) faceView.findViewById(R.id.iv_delete);
		zoomBtn = (ImageView) faceView.findViewById(R.id.iv_zoom);

		txtView = (StrokeTextView) faceView.findViewById(R.id.stv_txt);

		if (text != null) {
			this.text = text;
		}

		txtView.text = this.text;

		// Without a paint, the text view's own paint is created if needed and colored with
		// currColor.
		if (paint != null) {
			txtView.textPaint = paint;
		} else {
			if (txtView.textPaint == null) {
				txtView.textPaint = new Paint();
			}
			txtView.textPaint.setColor(currColor);
		}

		Paint pt = txtView.textPaint;

		// Starting size for later shrinking in updateTextView.
		textSize = pt.getTextSize();

		currRectPaint = txtView.textPaint;

		deleteBtn.setOnClickListener(deleteClickListener);
		txtView.setOnTouchListener(moveTouchListener);
		zoomBtn.setOnTouchListener(zoomTouchListener);

		width = (int) (pt.measureText(this.text) + 1) + dp40 + dp32;
		height = getFontHeight(pt) + dp40 + dp32;

		// Computed from the measured text before the rect's size may replace width and height
		// below.
		txtView.designWidth = width - dp40;
		txtView.designHeight = height - dp40;

		if (paint != null) {
			width = (int) rect.width();
			height = (int) rect.height();

			startX = (int) rect.left + board_startX;
			startY = (int) rect.top + board_startY;
		} else {
			startX = (int) rect.left + board_startX - width / 2 + dp25;
			startY = (int) rect.top + board_startY - height / 2 + dp25;
		}

		if (startX + width > touchRect.right) {
			startX = touchRect.right - width;
		}

		if (startY + height > touchRect.bottom) {
			startY = touchRect.bottom - height;
		}

		if (startX < touchRect.left) {
			startX = touchRect.left;
		}

		if (startY < touchRect.top) {
			startY = touchRect.top;
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.leftMargin = startX;
		params.topMargin = startY;
		rl_board.addView(faceView, params);

		isShowRectView = true;
	}

	/**
	 * Height of one line: ascent is negative, so descent minus ascent gives the full span, rounded
	 * up. Example: ascent -30.2 and descent 7.9 give 38.1, returned as 39.
	 */
	public int getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.ascent);
	}

	/**
	 * Renders the picture view without its border and returns null for other types. The drawing
	 * cache is copied with createBitmap before the cache is turned off; hideBorder is not reset
	 * here.
	 */
	public Bitmap getBitmapFromShape() {
		if (type != TYPE_PICTURE) {
			return null;
		}

		StrokeImageView iv = (StrokeImageView) faceView
				.findViewById(R.id.iv_pic);

		iv.hideBorder = true;

		iv.setDrawingCacheEnabled(true);

		Bitmap bmp = Bitmap.createBitmap(iv.getDrawingCache());

		iv.setDrawingCacheEnabled(false);

		return bmp;
	}

	/**
	 * Only text overlays expose a matrix; all other types give null.
	 */
	public Matrix getDrawMatrix() {
		if (type == TYPE_TEXT) {
			StrokeTextView stv = (StrokeTextView) faceView
					.findViewById(R.id.stv_txt);

			return stv.getCurrentDrawMatrix();
		}
		return null;
	}

	/**
	 * Content rectangle in board coordinates: the view bounds inset by 15dp on the left and top
	 * (the local named dp40 holds 15dp) and 25dp on the right and bottom. A further stroke inset
	 * follows: half the stroke plus 1 for rectangles, the full stroke plus 1 for ovals, nothing
	 * for text and 1 px for pictures. Example: a stroke of 6 gives insets of 4 and 7.
	 */
	public RectF getDrawRect() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) faceView.getLayoutParams();

		int dp40 = DisplayUtil.dp2px(15f);
		int dp25 = DisplayUtil.dp2px(25f);

		RectF rectf = new RectF();

		if (type != TYPE_PICTURE) {
			int lineWidth = (int) (currRectPaint.getStrokeWidth() / 2) + 1;
			int lineRadius = (int) (currRectPaint.getStrokeWidth() + 1);

			if (type == TYPE_RECT) {
				rectf.set(lp.leftMargin + dp40 + lineWidth - board_startX,
						lp.topMargin + dp40 + lineWidth - board_startY,
						lp.leftMargin + lp.width - dp25 - lineWidth
								- board_startX, lp.topMargin + lp.height - dp25
								- lineWidth - board_startY);
			} else if (type == TYPE_OVAL) {
				rectf.set(lp.leftMargin + dp40 + lineRadius - board_startX,
						lp.topMargin + dp40 + lineRadius - board_startY,
						lp.leftMargin + lp.width - dp25 - lineRadius
								- board_startX, lp.topMargin + lp.height - dp25
								- lineRadius - board_startY);
			} else {
				rectf.set(lp.leftMargin + dp40 - board_startX,
						lp.topMargin + dp40 - board_startY, lp.leftMargin
								+ lp.width - dp25 - board_startX, lp.topMargin
								+ lp.height - dp25 - board_startY);
			}
		} else {
			rectf.set(lp.leftMargin + dp40 + 1 - board_startX,
					lp.topMargin + dp40 + 1 - board_startY, lp.leftMargin
							+ lp.width - dp25 - 1 - board_startX, lp.topMargin
							+ lp.height - dp25 - 1 - board_startY);
		}
		return rectf;
	}

	/**
	 * Full view bounds, frame and handles included, in board coordinates.
	 */
	public RectF getEffectRect() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) faceView.getLayoutParams();

		RectF rectf = new RectF();
		rectf.set(lp.leftMargin - board_startX, lp.topMargin - board_startY,
				lp.leftMargin + lp.width - board_startX, lp.topMargin
						+ lp.height - board_startY);
		return rectf;
	}

	/**
	 * Unlike the delete button, leaves text and resId intact and does not call onDelete.
	 */
	public void removeFaceView() {
		rl_board.removeView(faceView);
		faceView = null;
		isShowRectView = false;
	}

	public void setDrawShapeCallback(DrawShapeCallback callback) {
		mCallback = callback;
	}

	/**
	 * onDelete follows the delete button; onClick follows a tap under 200 ms on the content view.
	 */
	public interface DrawShapeCallback {
		public void onDelete();

		public void onClick();
	}

	/**
	 * 适应文本放进容器里
	 * 
	 * @param text
	 *            目标字符串
	 * @param maxSize
	 *            开始字符空间大小
	 * @return 适合的字符大小
	 */
	public int getFitTextSize(String text, int maxSize) {
		// Returns maxSize when the text fits between startX and touchRect.right minus the 72dp
		// frame. Otherwise it binary-searches sizes from 1 up to maxSize for the largest one whose
		// width stays under that space. Widths are measured with a new Paint that only has its
		// text size set.
		int retSize = maxSize;
		Paint _textPant = new Paint();
		_textPant.setTextSize(retSize);

		float textWidth = _textPant.measureText(text);

		if (startX + textWidth > touchRect.right - dp40 - dp32) {
			float realWidth = touchRect.right - dp40 - dp32 - startX;
			int vTextSize = 1;
			while (true) {
				// Trace with maxSize 40: vn is 20. If 20 fits, the lower bound becomes 21, and 20
				// is returned when 21 no longer fits. If 20 is too wide, 19 is tried and returned
				// when it fits; otherwise the upper bound drops to 19.
				int vn = (vTextSize + retSize) / 2;
				// When the bounds meet, the midpoint equals the lower bound, and that size is
				// returned.
				if (vn == vTextSize) {
					retSize = vn;
					break;
				}

				_textPant.setTextSize(vn);
				textWidth = _textPant.measureText(text);

				if (textWidth < realWidth) {
					vTextSize = vn + 1;
					_textPant.setTextSize(vTextSize);
					textWidth = _textPant.measureText(text);
					if (textWidth >= realWidth) {
						return vn;
					}
				} else {
					if (textWidth == realWidth) {
						return vn;
					}
					retSize = vn - 1;
					_textPant.setTextSize(retSize);
					textWidth = _textPant.measureText(text);
					if (textWidth <= realWidth) {
						return retSize;
					}
				}
			}
		} else {
			// Same as maxSize, read back from the paint.
			retSize = (int) _textPant.getTextSize();
		}

		return retSize;
	}
}
