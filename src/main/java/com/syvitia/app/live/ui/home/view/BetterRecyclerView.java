/*
 * A RecyclerView that takes a gesture from its children only when the move runs along an axis its
 * LayoutManager can scroll and is longer than the system touch slop. ACTION_DOWN records the first
 * pointer and where it started. Each later ACTION_MOVE measures the total distance from that
 * point. Once the list is already dragging, every event goes straight to the default interception.
 */
package com.syvitia.app.live.ui.home.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 仅当滑动方向与布局可滚动方向一致且超过触摸阈值时才拦截触摸事件的RecyclerView
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Start point and pointer of the current gesture, set on ACTION_DOWN; moves are measured from
     * here, not from the previous move.
     */
    private int lastTouchX;
    private int lastTouchY;
    private int activePointerId = -1;
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Pointer 0 is tracked for the whole gesture; a move without it is never
                // intercepted.
                activePointerId = e.getPointerId(0);
                lastTouchX = (int) e.getX();
                lastTouchY = (int) e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                int x = (int) e.getX(index);
                int y = (int) e.getY(index);
                // The axis check runs only before a drag starts; while dragging, RecyclerView's
                // own logic decides.
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    boolean startScroll = false;
                    int dx = x - lastTouchX;
                    int dy = y - lastTouchY;
                    boolean canHorizonScroll = getLayoutManager().canScrollHorizontally();
                    boolean canVerticalScroll = getLayoutManager().canScrollVertically();
                    // With slop 8, a horizontal list intercepts dx=20, dy=5. A list that scrolls
                    // both ways passes this check whenever |dx| passes the slop, whatever dy is.
                    if (canHorizonScroll && Math.abs(dx) > touchSlop && (Math.abs(dx) >= Math.abs(dy) || canVerticalScroll)) {
                        startScroll = true;
                    }
                    // A vertical-only list with dx=30, dy=10 is not taken, because |dy| < |dx|,
                    // and the child keeps the gesture.
                    if (canVerticalScroll && Math.abs(dy) > touchSlop && (Math.abs(dy) >= Math.abs(dx) || canHorizonScroll)) {
                        startScroll = true;
                    }
                    // Passing the axis test alone is not enough; super must also agree to
                    // intercept.
                    return startScroll && super.onInterceptTouchEvent(e);
                } else {
                    return super.onInterceptTouchEvent(e);
                }
        }
        return super.onInterceptTouchEvent(e);
    }

}
