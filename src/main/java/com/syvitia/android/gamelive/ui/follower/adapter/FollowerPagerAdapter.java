/*
 * Pager adapter over FollowerListView pages that are all built in the constructor and kept in
 * pageViews for the adapter's lifetime. The flags passed in decide whether there are one or two
 * pages; titles are public and filled in by the caller. instantiateItem detaches a page from any
 * earlier parent before adding it, so the same page object can be shown again after destroyItem.
 */
package com.syvitia.android.gamelive.ui.follower.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitia.android.gamelive.ui.follower.FollowerListView;
import com.syvitia.app.framework.wl.ui.BaseActivity;

/***
 * 列表页 ViewPager adapter
 */
public final class FollowerPagerAdapter extends PagerAdapter {
    private              BaseActivity            activity;
    public               String[]                titles;
    public               LinearLayout[]          pageViews;
    FollowerListView.Listener                    listener;

    @Override public final CharSequence getPageTitle(int position) {
        // Returns an empty title while titles is unset or has fewer entries than the position.
        if (this.titles == null || this.titles.length <= position) {
            return "";
        }
        return this.titles[position];
    }

    public FollowerPagerAdapter(BaseActivity baseActivity, boolean isFans, boolean isDisable, FollowerListView.Listener listener) {
        this.activity = baseActivity;
        this.listener = listener;

        // Two pages only when both isFans and isDisable are true: the first page gets true and the
        // second false for the fourth constructor argument. Every other combination gives one page
        // with false.
        if (isFans && isDisable) {
            this.pageViews = new LinearLayout[2];
            this.pageViews[0] = new FollowerListView(baseActivity, null, listener, true, isDisable);
            this.pageViews[1] = new FollowerListView(baseActivity, null, listener, false, isDisable);
        } else {
            this.pageViews = new LinearLayout[1];
            this.pageViews[0] = new FollowerListView(baseActivity, null, listener, false, isDisable);
        }
    }

    @Override public final int getCount() {
        return this.pageViews.length;
    }

    @Override public final Object instantiateItem(ViewGroup container, int position) {
        View ret = null;
        View view = this.pageViews[position];
        // An empty slot gets a blank View, which is returned without being added to the container.
        if (view == null) {
            ret = new View(activity);
        } else {
            // addView throws if the child already has a parent, so the page is first removed from
            // wherever it is still attached.
            ViewGroup vp = (ViewGroup) view.getParent();
            if (vp != null) {
                vp.removeView(view);
            }
            container.addView(view);
            ret = view;
        }
        return ret;
    }

    @Override public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the page stays in pageViews and is added back by
            // instantiateItem.
            container.removeView((View) object);
    }

    @Override public final boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so matching by identity is enough.
        return view == object;
    }
}
