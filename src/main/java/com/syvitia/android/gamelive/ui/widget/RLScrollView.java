/*
 * A ScrollView subclass that holds an OnScrollListener set through setOnScrollListener. Otherwise
 * it keeps the stock scrolling behaviour and passes scroll changes to the superclass.
 */
package com.syvitia.android.gamelive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * @des 可设置滚动监听的ScrollView
 */
public class RLScrollView extends ScrollView {

	/**
	 * Null until setOnScrollListener is called.
	 */
	private OnScrollListener onScrollListener;

	public RLScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RLScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	/**
	 * 通过该方法设置监听回调
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	public interface OnScrollListener {

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Calling super keeps ScrollView's own handling of scroll changes.
		super.onScrollChanged(l, t, oldl, oldt);
	}

}
