/*
 * A base frame layout for a view shown in its own window that the user drags with a finger. Each
 * move shifts the window's x and y by the whole-pixel change in raw screen coordinates, clamped so
 * the window stays on screen. A release within 5 pixels of the press counts as a tap and triggers
 * performClick. Subclasses may supply a layout resource, which is inflated only when its id is
 * positive. Screen size is read at construction and again on configuration change for the
 * clamping.
 */
package com.syvitia.app.live.ui.widget.floatwindow;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvitia.util.DisplayUtil;

public abstract class FloatDragView extends FrameLayout {

    // 记录上次滑动的坐标
    private float pressRawX;
    private float pressRawY;
    private float lastRawX;
    private float lastRawY;
    private float deltaX;
    private float deltaY;
    private int screenWidth;
    private int screenHeight;
    protected WindowManager windowManager;

    public FloatDragView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // This runs during the base constructor, before subclass fields are initialized, so
        // implementations must not rely on their own fields.
        int resId = getLayoutResId();
        if (resId > 0) {
            LayoutInflater.from(context).inflate(resId, this);
        }
        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight();
    }

    protected abstract int getLayoutResId();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressRawX = event.getRawX();
                lastRawX = pressRawX;
                pressRawY = event.getRawY();
                lastRawY = pressRawY;
                deltaX = 0;
                deltaY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The delta is measured from the last applied position, so each move adds only the
                // new shift and any fraction of a pixel carries over to the next event.
                deltaX = event.getRawX() - lastRawX;
                deltaY = event.getRawY() - lastRawY;
                lastRawX += (int) deltaX;
                lastRawY += (int) deltaY;
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
                if (lp != null) {
                    lp.x += (int) deltaX;
                    lp.y += (int) deltaY;
                    // Keeps the window on screen; for example, a 360-wide window on a 1080-wide
                    // screen limits x to the range 0 to 720.
                    if (lp.x < 0) {
                        lp.x = 0;
                    } else {
                        lp.x = Math.min(screenWidth - lp.width, lp.x);
                    }
                    if (lp.y < 0) {
                        lp.y = 0;
                    } else {
                        lp.y = Math.min(screenHeight - lp.height, lp.y);
                    }
                    try {
                        windowManager.updateViewLayout(FloatDragView.this, lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (action == MotionEvent.ACTION_UP) {
                    // Compares the press with the last applied position, so a drag that ends back
                    // within 5 pixels of its start also counts as a tap.
                    if (Math.abs(pressRawX - lastRawX) < 5 && Math.abs(pressRawY - lastRawY) < 5 && isEnabled()) {
                        performClick();
                    }
                }
                break;
        }
        // Consuming every event keeps MOVE and UP events arriving after DOWN.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the screen size so clamping uses the dimensions after rotation.
        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight();
    }

}
