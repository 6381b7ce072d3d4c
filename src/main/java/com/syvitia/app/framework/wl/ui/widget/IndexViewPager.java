/*
 * ViewPager whose user paging can be switched off. When canScroll is false, touches are neither
 * intercepted nor consumed and the pager reports that it cannot scroll horizontally. Calls such as
 * setCurrentItem still change pages.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IndexViewPager extends ViewPager {

	/**是否允许滑动*/
	private boolean canScroll = true; 
	
	public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	public IndexViewPager(Context context) {
		super(context);
	}

	/**
	 * Takes effect with the next touch event; a drag already in progress is not cancelled here.
	 */
	public void setCanScroll(boolean canScroll) {
		this.canScroll = canScroll;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}


	@Override
    public boolean canScrollHorizontally(int direction) {
        if (canScroll)
            return super.canScrollHorizontally(direction);
        else
            return false;
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (canScroll)
			return super.onTouchEvent(ev);
		return false;
	}
	
	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(item);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (canScroll)
			return super.onInterceptTouchEvent(ev);
		return false;
	}
}
