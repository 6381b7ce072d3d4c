package com.syvitia.app.live.ui.profile.history;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syvitia.app.live.ui.profile.balance.LiveBalanceHistoryFragment;
import com.syvitia.app.live.ui.profile.balance.LivePaymentHistoryFragment;
import com.syvitia.app.live.ui.profile.balance.LiveSettlementHistoryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page count follows the titles added. getItem builds a fragment only for indexes 0 to 2, so
 * add at most three titles, in settlement, balance, payment order.
 */
public final class HistoryPagerAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList();
    /** The fragment shown at each position, built once by getItem or restored by the pager. */
    private final android.util.SparseArray<Fragment> fragments = new android.util.SparseArray<>();

    public HistoryPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final int getCount() {
        return this.titles.size();
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public final Fragment getItem(int i) {
        Fragment fragment = fragments.get(i);
        if (fragment == null) {
            fragment = i != 0 ? i != 1 ? i != 2 ? null : new LivePaymentHistoryFragment() : new LiveBalanceHistoryFragment() : new LiveSettlementHistoryFragment();
            fragments.put(i, fragment);
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        // A pager restored from saved state reuses the fragments the FragmentManager kept, so
        // those are the ones recorded.
        Object fragment = super.instantiateItem(container, position);
        fragments.put(position, (Fragment) fragment);
        return fragment;
    }

    /**
     * The fragment at position i, the same instance the pager shows once the page exists.
     */
    public final Fragment getFragment(int i) {
        return getItem(i);
    }

    @Override // android.support.v4.view.PagerAdapter
    public final CharSequence getPageTitle(int i) {
        return this.titles.get(i);
    }

    public final void addTitle(String title) {
        this.titles.add(title);
    }
}
