/*
 * Gallery that turns each fling into a single left or right key press, so a fling moves one item
 * instead of scrolling freely.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class DetialGallery extends Gallery {

    public DetialGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        if (isScrollingLeft(e1, e2)) {
            keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        } else {
            keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(keyCode, null);
        return true;
    }

    /*
     * 通过判断 motion.getX() 的坐标判断图片是左滑还是右滑，返回true为左滑，false为右滑
     */
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        // Equal x values count as not left, so a purely vertical fling moves right.
        return e2.getX() > e1.getX();
    }
}
