/*
 * Saves the home pager's selected tab through the owning fragment and reports a statistics event
 * when the second or third page is chosen. Scroll callbacks are ignored.
 */
package com.syvitia.app.live.ui.home;

import android.support.v4.view.ViewPager;

import com.syvitia.libstatistics.StatisticsAgent;

final class HomeTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final LiveHomeFragment fragment;

    HomeTabPageChangeListener(LiveHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.saveSelectedTab(position);
        // Position 0 is saved but sends no event.
        if (position == 1) {
            StatisticsAgent.getInstance().onEvent("01010021");
        } else if (position == 2) {
            StatisticsAgent.getInstance().onEvent("01010031");
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
