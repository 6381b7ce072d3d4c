/*
 * Inherits the slop-gated interception of BetterRecyclerView; the empty override below skips the
 * super call, so a child's request neither sets this view's flag nor is passed up to its own
 * parent.
 */
package com.syvitia.app.live.ui.home.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 作为父控件使用的RecyclerView，子控件无法阻止它拦截触摸事件
 */
public class BetterParentRecyclerView extends BetterRecyclerView {

    public BetterParentRecyclerView(Context context) {
        this(context, null);
    }

    public BetterParentRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterParentRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 忽略子控件的禁止拦截请求 所以方法重写为空
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

}
