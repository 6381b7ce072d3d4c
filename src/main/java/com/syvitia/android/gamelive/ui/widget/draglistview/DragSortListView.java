package com.syvitia.android.gamelive.ui.widget.draglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView whose rows can be dragged to a new place. A drag is started by startDrag, usually
 * from a FloatViewManager that also listens to the list's touches; while it lasts, a floating copy
 * of the row follows the finger, and on release the DropListener gets the row's old and new
 * position.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    /**
     * Makes and disposes of the view drawn under the finger during a drag.
     */
    public interface FloatViewManager {
        View onCreateFloatView(int position);

        void onDestroyFloatView(View floatView);
    }

    private DropListener dropListener;
    private FloatViewManager floatViewManager;
    private boolean dragEnabled = true;

    private View floatView;
    private int dragFrom = INVALID_POSITION;
    private int floatTop;
    private int touchOffsetY;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDropListener(DropListener listener) {
        this.dropListener = listener;
    }

    public void setFloatViewManager(FloatViewManager manager) {
        this.floatViewManager = manager;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public boolean isDragging() {
        return floatView != null;
    }

    /**
     * Starts dragging the row at position from the touch at y (in list coordinates). Returns false
     * when dragging is off, a drag is already running or the row is not on screen.
     */
    public boolean startDrag(int position, int y) {
        if (!dragEnabled || floatView != null || floatViewManager == null) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return false;
        }
        View view = floatViewManager.onCreateFloatView(position);
        if (view == null) {
            return false;
        }
        view.measure(MeasureSpec.makeMeasureSpec(row.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(row.getHeight(), MeasureSpec.EXACTLY));
        view.layout(0, 0, row.getWidth(), row.getHeight());
        floatView = view;
        dragFrom = position;
        touchOffsetY = y - row.getTop();
        floatTop = row.getTop();
        row.setVisibility(INVISIBLE);
        invalidate();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (floatView != null) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatView == null) {
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                floatTop = Math.max(0, Math.min(y - touchOffsetY, getHeight() - floatView.getHeight()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                finishDrag(targetPosition(y));
                break;
            case MotionEvent.ACTION_CANCEL:
                finishDrag(dragFrom);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * The row under y; above the first row it is the first position, below the last the last one.
     */
    private int targetPosition(int y) {
        int position = pointToPosition(getWidth() / 2, y);
        if (position == INVALID_POSITION) {
            position = y < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
        }
        int last = getCount() - getFooterViewsCount() - 1;
        int first = getHeaderViewsCount();
        return Math.max(first, Math.min(position, last));
    }

    private void finishDrag(int to) {
        int from = dragFrom;
        View view = floatView;
        floatView = null;
        dragFrom = INVALID_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        if (floatViewManager != null) {
            floatViewManager.onDestroyFloatView(view);
        }
        if (dropListener != null && from != INVALID_POSITION && to != INVALID_POSITION) {
            dropListener.drop(from - getHeaderViewsCount(), to - getHeaderViewsCount());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatView != null) {
            canvas.save();
            canvas.translate(0, floatTop);
            floatView.draw(canvas);
            canvas.restore();
        }
    }
}
