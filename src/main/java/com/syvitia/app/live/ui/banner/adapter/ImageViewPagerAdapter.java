/*
 * Supplies a fixed array of image views as ViewPager pages: each view is added to the container
 * when instantiated and removed when destroyed. The view itself serves as the page key.
 */
package com.syvitia.app.live.ui.banner.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class ImageViewPagerAdapter extends PagerAdapter {

    private ImageView[] imageViews;
    private int size;

    public ImageViewPagerAdapter(Context context, ImageView[] imageViews) {
        this.imageViews = imageViews;
        size = imageViews.length;
    }

    @Override
    public int getCount() {
        return imageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so the view counts as its own key.
        return view != null && view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews[position]);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Any throwable from addView, such as the error for a view that already has a parent,
            // is printed, and the view is still returned as the key.
            container.addView(imageViews[position], 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return imageViews[position];
    }

}
