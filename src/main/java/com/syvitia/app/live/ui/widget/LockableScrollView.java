package com.syvitia.app.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off.
 */
public class LockableScrollView extends ScrollView {

    /**
     * Whether the view reacts to scroll gestures.
     */
    private boolean scrollingEnabled = true;

    public LockableScrollView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LockableScrollView(final Context context) {
        super(context);
    }

    public LockableScrollView(final Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    /**
     * Enables or disables scrolling.
     *
     * @param scrollingEnabled true if scrolling is enabled.
     */
    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    /**
     * Ignores the down event while scrolling is disabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While scrolling is disabled, ACTION_DOWN returns false. The view then does not claim the
        // gesture, and the rest of it goes to other views.
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (scrollingEnabled) {
                return super.onTouchEvent(ev);
            }
            return scrollingEnabled;
        case MotionEvent.ACTION_MOVE:
            return super.onTouchEvent(ev);
        default:
            return super.onTouchEvent(ev);
        }
    }


    /**
     * Never intercepts touch events while scrolling is disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // This check runs on every event, so toggling the flag mid-gesture changes interception
        // from the next event on.
        if (!scrollingEnabled) {
            // leave the events to the children
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
