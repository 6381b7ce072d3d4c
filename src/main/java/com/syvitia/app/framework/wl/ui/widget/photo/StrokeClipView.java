/*
 * Crop overlay: fills the view with half-transparent black, erases the current clip rectangle so
 * content beneath shows through, and draws a 3x3 grid and a border inside it. Four corner handle
 * frames, found by id among the children when the view first gets a size, sit on the rectangle's
 * corners through layout margins. Dragging inside the rectangle moves it whole within limitRect,
 * while dragging a handle moves only that corner, clamped to limitRect and a minimum size. Both
 * touch paths update clipRect, reposition the handles through layoutHandles and request a redraw,
 * and callers read the result from getClipRect.
 */
package com.syvitia.app.framework.wl.ui.widget.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class StrokeClipView extends RelativeLayout {

    /**
     * White 2dp stroke used for the grid lines and the border; configured in initView.
     */
    private Paint paint = new Paint();
    /**
     * Paint with the CLEAR transfer mode: drawing clipRect with it erases the dim fill inside the
     * rectangle.
     */
    private Paint clearPaint = new Paint();
    /**
     * Pixel sizes converted from dp in initView; handleLargeSize is the pressed handle's image
     * size and half of it is the offset that centres handles on corners, while handleSmallSize is
     * the idle image size and also the smallest side a resize allows.
     */
    public int cornerStrokeWidth;
    public int borderInset;
    public int handleInset;
    public int handleSmallSize;
    public int handleLargeSize;
    /**
     * Subtracted from raw screen Y to get this view's Y, so the touch math assumes the view starts
     * just below the status bar.
     */
    public int statusBarHeight;

    /**
     * Indexed 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, matching the margins set in
     * layoutHandles; filled in onSizeChanged, so the slots are null until the first size change.
     */
    private ImageView[] zoomImages;
    private FrameLayout[] zoomLayouts;
    /**
     * Index of the handle currently held down, or -1.
     */
    private int selectedHandle = -1;

    /**
     * Current crop area in view pixels; clipRectStart keeps its value at the start of a move drag
     * so each move offsets from that snapshot instead of accumulating, and limitRect bounds both
     * moves and resizes.
     */
    private RectF clipRect;
    private RectF clipRectStart;
    private RectF limitRect;

    /**
     * Set to the raw touch point on ACTION_DOWN for a move drag, but the handle listener
     * overwrites them with clamped view coordinates on each of its ACTION_MOVE events.
     */
    public float touchX;
    public float touchY;

    /**
     * initialized becomes true once onSizeChanged has bound the handles; dragging is true from an
     * ACTION_DOWN inside clipRect until the next ACTION_UP.
     */
    private boolean initialized;
    private boolean dragging;
    public boolean hideBorder = false;

    public StrokeClipView(Context context) {
        super(context);
        initView();
    }

    public StrokeClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StrokeClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Copies the bounds into a reused RectF without redrawing, so the limit takes effect on the
     * next drag. If neither this nor setClipRect is called before the first size change, the limit
     * defaults to the whole view.
     */
    public void setLimitRect(Rect rect) {
        if (limitRect == null)
            limitRect = new RectF();
        limitRect.set(rect);
    }

    /**
     * Sets both the live rectangle and the move snapshot. Before initialization only the values
     * are stored, because the handle views are not looked up yet; afterwards all handles return to
     * idle size and a redraw is queued.
     */
    public void setClipRect(Rect rect) {
        if (clipRect == null) {
            clipRect = new RectF();
            clipRectStart = new RectF();
        }
        clipRect.set(rect);
        clipRectStart.set(rect);
        if (initialized) {
            layoutHandles(-1, false, false);
            postInvalidate();
        }
    }

    /**
     * Places each corner frame with margins measured from the edges it is anchored to: left and
     * top for index 0, right and top for 1, right and bottom for 2, left and bottom for 3. For
     * example, with handleLargeSize 126 px the offset is 63, so clipRect.left 200 gives a left
     * margin of 137, and on a 1080-wide view clipRect.right 900 gives a right margin of 117.
     */
    final void layoutHandles(int pressedHandle, boolean releaseHandle, boolean rootLayout) {
        // Corner handles are centred on the corners of the clip rectangle
        int inset = handleLargeSize / 2;
        for (int i = 0; i < 4; i++) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) zoomLayouts[i].getLayoutParams();
            switch (i) {
                case 0:
                    layoutParams.leftMargin = (int) (clipRect.left - inset);
                    layoutParams.topMargin = (int) (clipRect.top - inset);
                    break;

                case 1:
                    layoutParams.rightMargin = (int) (getWidth() - clipRect.right - inset);
                    layoutParams.topMargin = (int) (clipRect.top - inset);
                    break;

                case 2:
                    layoutParams.rightMargin = (int) (getWidth() - clipRect.right - inset);
                    layoutParams.bottomMargin = (int) (getHeight() - clipRect.bottom - inset);
                    break;

                case 3:
                    layoutParams.leftMargin = (int) (clipRect.left - inset);
                    layoutParams.bottomMargin = (int) (getHeight() - clipRect.bottom - inset);
                    break;
            }
            zoomLayouts[i].setLayoutParams(layoutParams);
            ViewGroup.LayoutParams imageParams = zoomImages[i].getLayoutParams();
            // With rootLayout true the image sizes are left as they are; otherwise pressedHandle
            // gets the large size and the rest get the small one, so -1 shrinks all four.
            if (!rootLayout)
                if (i == pressedHandle) {
                    imageParams.height = imageParams.width = handleLargeSize;
                } else {
                    imageParams.height = imageParams.width = handleSmallSize;
                }
            zoomImages[i].setLayoutParams(imageParams);
        }
    }

    /**
     * Converts the dp sizes, configures both paints and attaches the move-drag listener to the
     * whole view; the handle listeners are attached later in onSizeChanged.
     */
    private void initView() {
        cornerStrokeWidth = DisplayUtil.dp2px(2.5f);
        borderInset = DisplayUtil.dp2px(1);
        handleInset = DisplayUtil.dp2px(9);
        handleSmallSize = DisplayUtil.dp2px(24);
        handleLargeSize = DisplayUtil.dp2px(42);
        statusBarHeight = DisplayUtil.getStatusBarHeight();

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DisplayUtil.dp2px(2));
        paint.setStyle(Paint.Style.STROKE);

        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        zoomImages = new ImageView[4];
        zoomLayouts = new FrameLayout[4];

        // A software layer gives the view its own off-screen bitmap, so the CLEAR rectangle in
        // onDraw becomes a transparent hole over the content beneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Always returns true, so this view consumes every touch that reaches it, including
        // touches outside clipRect that start no drag.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A drag starts only when the press lies inside clipRect, after converting
                        // raw Y to view Y; the stored touchY stays raw because move deltas are
                        // taken between two raw points.
                        if (clipRect.contains(event.getRawX(), event.getRawY() - statusBarHeight)) {
                            touchX = event.getRawX();
                            touchY = event.getRawY();
                            // The snapshot makes every move relative to the start of the drag
                            // rather than to the previous move.
                            clipRectStart.set(clipRect);
                            dragging = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (dragging) {
                            float diffH = event.getRawX() - touchX;
                            float diffV = event.getRawY() - touchY;
                            // Each axis is shifted by the delta from the snapshot; if the leading
                            // edge would cross limitRect, it is pinned there and the opposite edge
                            // is placed one snapshot width away, so the size never changes.
                            // Example: snapshot 50..250, limit left 0, diffH -80 gives left -30,
                            // which is pinned to 0 with right 200.
                            if (diffH <= 0) {
                                clipRect.left = clipRectStart.left + diffH;
                                if (clipRect.left < limitRect.left) {
                                    clipRect.left = limitRect.left;
                                    clipRect.right = clipRect.left + clipRectStart.width();
                                } else {
                                    clipRect.right = clipRectStart.right + diffH;
                                }
                            } else {
                                clipRect.right = clipRectStart.right + diffH;
                                if (clipRect.right > limitRect.right) {
                                    clipRect.right = limitRect.right;
                                    clipRect.left = clipRect.right - clipRectStart.width();
                                } else {
                                    clipRect.left = clipRectStart.left + diffH;
                                }
                            }
                            // The vertical axis follows the same rule against limitRect.top and
                            // limitRect.bottom, keeping the snapshot height.
                            if (diffV <= 0) {
                                clipRect.top = clipRectStart.top + diffV;
                                if (clipRect.top < limitRect.top) {
                                    clipRect.top = limitRect.top;
                                    clipRect.bottom = clipRect.top + clipRectStart.height();
                                } else {
                                    clipRect.bottom = clipRectStart.bottom + diffV;
                                }
                            } else {
                                clipRect.bottom = clipRectStart.bottom + diffV;
                                if (clipRect.bottom > limitRect.bottom) {
                                    clipRect.bottom = limitRect.bottom;
                                    clipRect.top = clipRect.bottom - clipRectStart.height();
                                } else {
                                    clipRect.top = clipRectStart.top + diffV;
                                }
                            }
                            // The handles follow the rectangle without changing their image sizes.
                            layoutHandles(-1, false, true);
                            postInvalidate();
                        }
                        break;
                    default:
                        break;
                }

                return true;
            }

        });
    }

    /**
     * Shared by all four corner frames; it picks which corner to move from the touched view's id.
     */
    private OnTouchListener handleTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Finds the index of the pressed frame and enlarges its image, then disables
                    // the other three frames so their listeners ignore touches until release.
                    selectedHandle = -1;
                    for (int i = 0; i < 4; i++) {
                        if (zoomLayouts[i].getId() == v.getId()) {
                            layoutHandles(i, true, false);
                            selectedHandle = i;
                            break;
                        }
                    }
                    for (int i = 0; i < 4; i++)
                        if (i != selectedHandle)
                            zoomLayouts[i].setEnabled(false);

                    zoomImages[selectedHandle].setImageResource(R.drawable.btn_clip_scale_hl);
                    break;

                case MotionEvent.ACTION_UP:
                    // Release shrinks every handle back to the small size, shows
                    // btn_clip_scale_sel on the handle just used and re-enables the others.
                    layoutHandles(-1, false, false);
                    zoomImages[selectedHandle].setImageResource(R.drawable.btn_clip_scale_sel);
                    for (int i = 0; i < 4; i++)
                        if (i != selectedHandle)
                            zoomLayouts[i].setEnabled(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves use the raw finger position converted to view coordinates and clamped
                    // into limitRect, so a corner stays inside the limit even when the finger
                    // leaves it.
                    touchX = event.getRawX();
                    touchY = event.getRawY() - statusBarHeight;

                    if (touchX > limitRect.right)
                        touchX = limitRect.right;
                    if (touchX < limitRect.left)
                        touchX = limitRect.left;
                    if (touchY > limitRect.bottom)
                        touchY = limitRect.bottom;
                    if (touchY < limitRect.top)
                        touchY = limitRect.top;

                    // The clip rectangle never gets smaller than one small handle
                    float limit = handleSmallSize;
                    // Each corner changes only its own two edges; an edge that would come closer
                    // than limit to the opposite edge is set exactly limit away. Example: right
                    // 300, limit 72 and touchX 250 for the top-left corner give 250 >= 228, so
                    // left becomes 228.
                    switch (v.getId()) {
                        case R.id.fl_zoomlt:
                            if (touchX >= clipRect.right - limit)
                                clipRect.left = clipRect.right - limit;
                            else
                                clipRect.left = touchX;
                            if (touchY >= clipRect.bottom - limit)
                                clipRect.top = clipRect.bottom - limit;
                            else
                                clipRect.top = touchY;
                            layoutHandles(0, false, true);
                            break;
                        case R.id.fl_zoomrt:
                            if (touchX <= clipRect.left + limit)
                                clipRect.right = clipRect.left + limit;
                            else
                                clipRect.right = touchX;
                            if (touchY >= clipRect.bottom - limit)
                                clipRect.top = clipRect.bottom - limit;
                            else
                                clipRect.top = touchY;
                            layoutHandles(1, false, true);
                            break;
                        case R.id.fl_zoomrb:
                            if (touchX <= clipRect.left + limit)
                                clipRect.right = clipRect.left + limit;
                            else
                                clipRect.right = touchX;
                            if (touchY <= clipRect.top + limit)
                                clipRect.bottom = clipRect.top + limit;
                            else
                                clipRect.bottom = touchY;
                            layoutHandles(2, false, true);
                            break;
                        case R.id.fl_zoomlb:
                            if (touchX >= clipRect.right - limit)
                                clipRect.left = clipRect.right - limit;
                            else
                                clipRect.left = touchX;
                            if (touchY <= clipRect.top + limit)
                                clipRect.bottom = clipRect.top + limit;
                            else
                                clipRect.bottom = touchY;
                            layoutHandles(3, false, true);
                            break;
                    }
                    postInvalidate();
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * Setup runs only on the first size change. With no clip rectangle set beforehand, both the
     * clip and the limit cover the whole view; the four handle frames and images must exist as
     * children with these ids for findViewById to find them.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (initialized)
            return;
        if (clipRect == null) {
            clipRect = new RectF(0, 0, getWidth(), getHeight());
            if (limitRect == null)
                limitRect = new RectF(0, 0, getWidth(), getHeight());
            clipRectStart = new RectF();
        }

        zoomImages[0] = (ImageView) findViewById(R.id.iv_zoomlt);
        zoomImages[1] = (ImageView) findViewById(R.id.iv_zoomrt);
        zoomImages[2] = (ImageView) findViewById(R.id.iv_zoomrb);
        zoomImages[3] = (ImageView) findViewById(R.id.iv_zoomlb);
        zoomLayouts[0] = (FrameLayout) findViewById(R.id.fl_zoomlt);
        zoomLayouts[1] = (FrameLayout) findViewById(R.id.fl_zoomrt);
        zoomLayouts[2] = (FrameLayout) findViewById(R.id.fl_zoomrb);
        zoomLayouts[3] = (FrameLayout) findViewById(R.id.fl_zoomlb);

        zoomLayouts[0].setOnTouchListener(handleTouchListener);
        zoomLayouts[1].setOnTouchListener(handleTouchListener);
        zoomLayouts[2].setOnTouchListener(handleTouchListener);
        zoomLayouts[3].setOnTouchListener(handleTouchListener);

        // Handle placement is posted to run on a later message-loop turn instead of changing
        // layout params inside the size-change callback.
        post(new Runnable() {

            @Override
            public void run() {
                layoutHandles(-1, false, false);
            }
        });
        postInvalidate();
        // Set last, so any setClipRect call from here on repositions the handles directly.
        initialized = true;
    }

    /**
     * Draws the dim layer, cuts the clip rectangle out of it, then draws the grid and border over
     * the hole; nothing is drawn while the view has no size.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0)
            return;
        // Half-transparent black: alpha 0x7f with all colour channels at zero.
        canvas.drawColor(0x7f000000);
        canvas.drawRect(clipRect, clearPaint);
        // Horizontal grid lines sit at one third and two thirds of the height; for example, top
        // 100 and bottom 400 put them at 200 and 300.
        canvas.drawLine(clipRect.left, clipRect.top + (clipRect.bottom - clipRect.top) / 3.0f, clipRect.right, clipRect.top + (clipRect.bottom - clipRect.top) / 3.0f, paint);
        canvas.drawLine(clipRect.left, clipRect.top + (clipRect.bottom - clipRect.top) * 2.0f / 3.0f, clipRect.right, clipRect.top + (clipRect.bottom - clipRect.top)
                * 2.0f / 3.0f, paint);
        // Vertical grid lines split the width into thirds the same way.
        canvas.drawLine(clipRect.left + (clipRect.right - clipRect.left) / 3.0f, clipRect.top, clipRect.left + (clipRect.right - clipRect.left) / 3.0f, clipRect.bottom,
                paint);
        canvas.drawLine(clipRect.left + (clipRect.right - clipRect.left) * 2.0f / 3.0f, clipRect.top, clipRect.left + (clipRect.right - clipRect.left) * 2.0f / 3.0f,
                clipRect.bottom, paint);
        // The border is inset by borderInset (1dp), and the 2dp stroke is centred on the path, so
        // the stroke's outer edge lines up with the clip rectangle.
        canvas.drawRect(clipRect.left + borderInset, clipRect.top + borderInset, clipRect.right - borderInset, clipRect.bottom - borderInset, paint);
    }

    /**
     * Returns the live field, not a copy, so changes made by the caller alter what the view draws.
     */
    public RectF getClipRect() {
        return clipRect;
    }
}
