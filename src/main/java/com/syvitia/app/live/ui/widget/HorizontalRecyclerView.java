/*
 * Keeps horizontal drags inside this list when it is nested in a parent that scrolls. On touch
 * down it stops the parent from intercepting. On each move it compares the horizontal and vertical
 * distance since the previous event and hands the gesture back to the parent only when the step is
 * mostly vertical. Events still reach the normal RecyclerView handling afterwards.
 */
package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Raw screen coordinates of the previous down or move event, used to measure each move step.
     */
    int lastRawX = 0;
    int lastRawY = 0;
    //是否拦截标志位
    boolean interceptEnabled = false;
    public HorizontalRecyclerView(Context context){
        super(context);
    }
    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        // Recreated on each event, so they hold only the distance of this one step, not a total
        // for the gesture.
        int dealtX = 0;
        int dealtY = 0;

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture on down, before its direction is known, so the parent cannot
                // take it on the first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                interceptEnabled = false;
                lastRawX = rawX;
                lastRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                dealtX += Math.abs(rawX - lastRawX);
                dealtY += Math.abs(rawY - lastRawY);
                Log.i("dispatchTouchEvent", "dealtX:=" +  dealtX + " dealtY:=" + dealtY);
                // Ties count as horizontal: a step of dx=5, dy=5 keeps the parent blocked, while
                // dx=2, dy=6 lets the parent intercept.
                if(dealtX >= dealtY){
                    //这里拦截的判断依据是左右滑动
                    Log.i("dispatchTouchEvent", "拦截");
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    Log.i("dispatchTouchEvent", "不拦截");
                }
                lastRawX = rawX;
                lastRawY = rawY;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
