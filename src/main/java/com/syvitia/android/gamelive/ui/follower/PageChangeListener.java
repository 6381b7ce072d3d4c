package com.syvitia.android.gamelive.ui.follower;

import android.support.v4.view.ViewPager;

/**
 * Triggers the deferred first load of a page when the user first switches tabs.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final FansActivity activity;

    PageChangeListener(FansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // only the first page switch touches the selected page
        if (!activity.pageSelected) {
            activity.pageSelected = true;
            FollowerListView f = (FollowerListView) activity.pagerAdapter.pageViews[position];
            if (f != null) {
                // Only in the two-tab layout, where this loads the fans page; index 0 was already
                // loaded by refreshFirstTab.
                if (activity.pagerAdapter.getCount() == 2) {
                    activity.fansCallback.onRefresh(false);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
