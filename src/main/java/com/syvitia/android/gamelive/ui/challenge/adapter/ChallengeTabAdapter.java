/*
 * Supplies a ViewPager with two ChallengeListView pages that are built once in the constructor
 * with the values 4L and 8L, the flag true and a shared callback. Pages are reused across
 * instantiateItem calls rather than recreated, so each list keeps its state. Tab titles come from
 * the optional public titles array.
 */
package com.syvitia.android.gamelive.ui.challenge.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvitia.android.gamelive.ui.challenge.view.ChallengeListView;
import com.syvitia.app.framework.wl.ui.BaseActivity;

/**
 * 挑战列表分页适配器
 *
 */
public final class ChallengeTabAdapter extends PagerAdapter {

    private BaseActivity activity;

    public RelativeLayout[] pages;

    public String[] titles;

    ChallengeListView.ChallengeListCallback listener;

    public ChallengeTabAdapter(BaseActivity activity, ChallengeListView.ChallengeListCallback listener) {
        this.activity = activity;
        this.listener = listener;

        pages = new RelativeLayout[2];

        // Both pages share one callback, and they differ only in the long value passed to their
        // list view.
        pages[0] = new ChallengeListView(activity, null, 4L, true, this.listener);
        pages[1] = new ChallengeListView(activity, null, 8L, true, this.listener);
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pages[position];
        if (view == null) {
            // This placeholder is never added to the container and can occur only if a public
            // pages slot was set to null.
            return new View(activity);
        } else {
            // A page may still hang in an earlier container, and adding a view that already has a
            // parent throws, so it is removed from there first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the end of the titles array, or a null array, get an empty title.
        return (titles != null && titles.length > position) ? titles[position] : "";
    }
}
