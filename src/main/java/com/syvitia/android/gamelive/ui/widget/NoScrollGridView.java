/*
 * A GridView that measures tall enough to show all its rows and drops drag gestures, so it can sit
 * inside a scrolling parent without scrolling itself. Item taps can also be switched off.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * @des 不可滑动GridView
 */
public class NoScrollGridView extends GridView {

    private boolean itemClickable = true;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, because its top two bits
        // store the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are swallowed before dispatch, so neither the grid nor its children see
        // drags.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        if (!itemClickable) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
