/*
 * After a touch lifts, follows the scroll position until it stops changing. The first check runs
 * 20 ms after ACTION_UP and then every 5 ms while getScrollY keeps moving, ending when two reads
 * match. OnScrollListener declares no methods; a set listener only makes each touch event record
 * the current scroll position as the starting point.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int lastScrollY;
    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built the view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            int scrollY = CustomScrollView.this.getScrollY();

            //此时的距离和记录下的距离不相等，在隔5毫秒给handler发送消息
            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                handler.sendMessageDelayed(handler.obtainMessage(), 5);
            }

        }

    };

    public interface OnScrollListener {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollListener != null) {
            // Without a listener the starting point is not refreshed, and the first check compares
            // against whatever was last stored.
            lastScrollY = this.getScrollY();
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            handler.sendMessageDelayed(handler.obtainMessage(), 20);
        }
        return super.onTouchEvent(ev);
    }
}
