package com.syvitia.app.framework.wl.ui.widget.cycleviewpager.listener;

/**
 * 轮播页面的监听接口
 *
 */
public interface OnCycleViewPagerListener {
}
