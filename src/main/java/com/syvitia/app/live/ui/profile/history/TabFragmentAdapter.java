package com.syvitia.app.live.ui.profile.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are the given fragments, while titles are kept separately. Add one title per page with
 * addTitle, or getPageTitle throws IndexOutOfBoundsException.
 */
public final class TabFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;
    private FragmentTransaction transaction;

    /**
     * viewId is the ViewPager's view id, used to build FragmentPagerAdapter's
     * "android:switcher:<id>:<index>" tags. With an empty list, no transaction is begun or
     * committed.
     */
    public TabFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list, int viewId) {
        super(fragmentManager);
        this.fragments = list;
        this.titles = new ArrayList();
        // Fragments already registered under the pager's own tags for this view id
        for (int position = 0; position < list.size(); position++) {
            if (this.transaction == null) {
                this.transaction = fragmentManager.beginTransaction();
            }
            Fragment existingFragment = fragmentManager.findFragmentByTag("android:switcher:" + viewId + ":" + position);
            if (existingFragment != null) {
                this.transaction.remove(existingFragment);
            }
        }
        if (this.transaction != null) {
            // commitNow runs the transaction synchronously, so it has finished before this adapter
            // can hand out any page.
            this.transaction.commitNow();
        }
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.fragments.size();
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        return this.fragments.get(i);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    public final void addTitle(String title) {
        this.titles.add(title);
    }
}
