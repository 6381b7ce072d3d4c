/*
 * Scrolls profile content while sharing vertical drags with a PtrFrameLayout pull-to-refresh
 * parent. On down, if the content is taller than the viewport, it asks ancestors not to intercept
 * and sets the refresh layout's vertical interrupt flag. On each move it compares the horizontal
 * and vertical deltas, and it lets the parent intercept for horizontal drags or when the last
 * overscroll reported the top. Up or cancel undoes both flags and clears the shared state.
 * setPrtLayout must be called before the user touches scrollable content, because ptrLayout is
 * used without a check.
 */
package com.syvitia.android.gamelive.ui.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.syvitia.util.DisplayUtil;
import com.syvitia.util.Logger;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProfileScrollView extends ScrollView {
    private final String TAG = ProfileScrollView.class.getSimpleName();

    private PtrFrameLayout ptrLayout;
    float sumX = 0.0f;
    float sumY = 0.0f;
    float lastX = 0.0f;
    float lastY = 0.0f;
    public static final int SCROLL_SLOP = DisplayUtil.dp2px(20.0f);

    public ProfileScrollView(Context context) {
        super(context);
    }

    public ProfileScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrtLayout(PtrFrameLayout ptrLayout) {
        this.ptrLayout = ptrLayout;
    }

    private boolean clampedY = false;
    private boolean atTop = false;

    @Override protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        this.clampedY = clampedY;
        // atTop becomes true only when an overscroll callback reports scrollY 0; it is cleared
        // again at the end of each gesture.
        this.atTop = (scrollY == 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x;
        int y;
        x = (int) ev.getRawX();
        y = (int) ev.getRawY();
        // The sums are zeroed on every event, so during a move they hold only the delta from the
        // previous event. For example, dx 5 and dy 12 give sumX 5 < sumY 12, so the vertical
        // branch is taken.
        sumX = sumY =  0.0f;

        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                int childHei = 0;
                View child = getChildAt(0);
                if (child != null) {
                    childHei = child.getMeasuredHeight();
                }
                // Usable height is the measured height minus padding. With 800 px height, 40 px
                // padding and a 700 px child, 760 >= 700, so the view returns false on down and,
                // under Android touch dispatch, receives no further events of that gesture.
                if ((getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) >= childHei) {
                    //当ScrollView中的内容小于ScrollView的高度时，直接退出
                    return false;
                }
                // Called on this ViewGroup, the request is passed up through its parents, so
                // ancestors stop intercepting for this gesture.
                requestDisallowInterceptTouchEvent(true);
                ptrLayout.setInterruptVertical(true);
                sumX += ev.getX();
                sumY += ev.getY();
                // Raw screen coordinates keep the deltas steady while this view scrolls its own
                // content under the finger.
                lastX = x;
                lastY = y;
                Logger.d(TAG, "ACTION_DOWN_touchX:="+sumX+",touchY:="+sumY);
                break;

            case MotionEvent.ACTION_MOVE:
                sumX += Math.abs(x - lastX);
                sumY += Math.abs(y - lastY);
                Logger.d(TAG, "ACTION_MOVE_touchX:="+sumX+",touchY:="+sumY);

                // Equal distances count as horizontal, so the parent gets the gesture.
                if (sumX >= sumY ) {
                    /* 左右滑动（左划或右滑）时 设置不拦截滑动事件 */
                    Logger.d(TAG, "requestDisallowInterceptTouchEvent:false");
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (atTop) {
						/* 到达顶部的情况 向上滑动 触发下拉刷新*/
                    Logger.d(TAG, "requestDisallowInterceptTouchEvent:false");
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else { /* 其他情况设置拦截滑动事件 */
                    getParent().requestDisallowInterceptTouchEvent(true);
                    Logger.d(TAG, "requestDisallowInterceptTouchEvent:true");
                }
                // Stored after branching so that the next move measures only its own step.
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                requestDisallowInterceptTouchEvent(false);
                ptrLayout.setInterruptVertical(false);
                sumX = sumY = 0.0f;
                this.clampedY = false;
                this.atTop = false;
                break;
        }
        // Every event that gets past the early return on down still reaches ScrollView for normal
        // scrolling.
        return super.dispatchTouchEvent(ev);
    }
}
