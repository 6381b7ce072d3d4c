/*
 * Shows daily, weekly and monthly ranking pages in a ViewPager with a sliding tab strip. Every
 * page receives rankingPosition as its rank type, and the activity sets that value through
 * setPosition. The value reaches the pages in two ways: getItem applies it when the adapter hands
 * out a page, and setPosition pushes it into pages that are already cached.
 */
package com.syvitia.app.live.ui.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvitia.app.framework.wl.ui.BaseFragment;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.ui.ranking.item.RankingBaseFragment;
import com.syvitia.app.live.ui.ranking.item.RankingDailyFragment;
import com.syvitia.app.live.ui.ranking.item.RankingMonthlyFragment;
import com.syvitia.app.live.ui.ranking.item.RankingWeeklyFragment;
import com.syvitia.widget.pager.TabFragmentAdapter;
import com.pocketsocial.streamcraft.R;

public class LiveRankingFragment extends BaseFragment {

    private ViewPager viewPager;
    private RankingPagerAdapter adapter;
    private String[] titles;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Rank type copied to every page; it is 0 until setPosition is called.
     */
    private int rankingPosition;


    public final class RankingPagerAdapter extends TabFragmentAdapter {

        public RankingPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm, titles);
        }

        @Override
        public Fragment createItem(int position) {
            switch (position) {
                case 0:
                    return new RankingDailyFragment();
                case 1:
                    return new RankingWeeklyFragment();
                case 2:
                    return new RankingMonthlyFragment();
                default:
                    return null;
            }
        }

        @Override
        public Fragment getItem(int i) {
            // The cast requires every page class to extend RankingBaseFragment; the null check
            // covers positions createItem does not handle.
            RankingBaseFragment fragment = (RankingBaseFragment) super.getItem(i);
            if (fragment != null) {
                fragment.setRankType(rankingPosition);
            }
            return fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_live_ranking, container, false);
        titles = new String[] {
                getString(R.string.group_pointsgiftbag_txt_daylist),
                getString(R.string.live_rank_txt_weekly),
                getString(R.string.live_rank_txt_monthly)
        };
        adapter = new RankingPagerAdapter(getChildFragmentManager(), titles);

        viewPager = (ViewPager) contentView.findViewById(R.id.pager);

        // A limit equal to the page count, 3, keeps all pages alive, so swiping does not recreate
        // them.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);

        tabStrip = (PagerSlidingTabStrip) contentView.findViewById(R.id.view_pager_strip);
        // Bound after setAdapter, so the strip reads the adapter's titles.
        tabStrip.setViewPager(viewPager);

        return contentView;
    }

    /**
     * The activity may call this before onCreateView, while adapter is still null; then only the
     * field is stored, and getItem applies it later.
     */
    public final void setPosition(int position) {
        this.rankingPosition = position;
        if(adapter!=null) {
            // getCachedFragment gives null for pages not built yet; those pages get the type
            // through getItem instead.
            for (int i = 0; i < adapter.getCount(); i++) {
                RankingBaseFragment fragment = (RankingBaseFragment) adapter
                        .getCachedFragment(i);

                if (fragment != null) {
                    fragment.setRankType(rankingPosition);
                }
            }
        }
    }
}
