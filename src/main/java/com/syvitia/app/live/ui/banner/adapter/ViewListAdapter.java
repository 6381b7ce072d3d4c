/*
 * Supplies a list of views as ViewPager pages, using each view itself as its page key.
 */
package com.syvitia.app.live.ui.banner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager Adapter.
 */
public final class ViewListAdapter extends PagerAdapter {

    /**
     * The list is held by reference, so getCount always reflects its current size.
     */
    private List<View> views;

    public ViewListAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inserted at index 0; unlike ImageViewPagerAdapter, any error from addView is not caught.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison, which matches instantiateItem returning the view itself.
        return view == object;
    }

}
