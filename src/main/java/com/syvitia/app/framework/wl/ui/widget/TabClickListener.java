/*
 * Click listener bound to one tab index; it hands that index and the clicked view to the tab
 * strip's performTabClick.
 */
package com.syvitia.app.framework.wl.ui.widget;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    public TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int index) {
        this.index = index;
        this.slidingTabStrip = pagerSlidingTabStrip;
    }

    private final int index;
    private final PagerSlidingTabStrip slidingTabStrip;

    @Override
    public void onClick(View v) {
        slidingTabStrip.performTabClick(index, v);
    }
}
