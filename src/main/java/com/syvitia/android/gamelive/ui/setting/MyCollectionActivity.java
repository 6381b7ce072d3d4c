/*
 * Shows the user's collection as two swipeable tabs, history videos and clips. The titles array
 * drives both the tab labels and the page count. CollectionPagerAdapter builds both fragments once
 * in its constructor and returns those same instances from getItem, so the page-change listener
 * can reach the clip fragment through adapter.getItem(1). Leaving the clip page calls
 * releaseAdapter on it. Both fragments share one SearchHost whose methods return 0.
 */
package com.syvitia.android.gamelive.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.ui.search.LiveBaseSearchFragment;
import com.syvitia.app.live.ui.search.callback.SearchHost;
import com.syvitia.app.live.ui.search.tab.SearchClipLiveFragment;
import com.pocketsocial.streamcraft.R;

/**
 * 我的收藏截页
 */
public class MyCollectionActivity extends BaseActivity<LifecycleHandler> {

    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set in onCreate before the adapter is built; getCount and getPageTitle read it, so it must
     * be filled before setAdapter.
     */
    private String[] titles;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        setTitle(R.string.my_collection_title_collect);
        titleBar.setBackClickFinish(this);

        PagerSlidingTabStrip viewPagerStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        IndexViewPager viewpager = (IndexViewPager) findViewById(R.id.pager);
        titles = new String[]{getString(R.string.profile_welive_txt_history), getString(R.string.live_profile_txt_clip)};
        //直播收藏
        final CollectionPagerAdapter adapter = new CollectionPagerAdapter(getSupportFragmentManager());
        // A limit equal to the tab count, here 2, keeps both pages alive when the user switches
        // tabs.
        viewpager.setOffscreenPageLimit(titles.length);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selecting any page other than index 1, the clip page, releases the clip
                // fragment's adapter.
                if (position != 1) {
                    Fragment fragmentAt = adapter.getItem(1);
                    if (fragmentAt instanceof SearchClipLiveFragment) {
                        ((SearchClipLiveFragment) fragmentAt).releaseAdapter();
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int value) {

            }
        });
        viewpager.setAdapter(adapter);
        viewPagerStrip.setViewPager(viewpager);
    }

    //收藏分页适配器
    public final class CollectionPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        /**
         * Fixed instances in tab order, index 0 history and index 1 clips, matching the order of
         * titles.
         */
        private Fragment[] fragments;
        /**
         * Shared by both fragments; resolveIndex and getPageCount both return 0 for any input.
         */
        private SearchHost searchCallback = new SearchHost() {
            @Override
            public int resolveIndex(int position) {
                return 0;
            }

            @Override
            public int getPageCount() {
                return 0;
            }
        };


        public CollectionPagerAdapter(FragmentManager fm) {
            super(fm);
            Bundle bundle = new Bundle();
            // Only the clip fragment gets IS_FROM_COLLECTION set to true; the history fragment
            // gets no arguments.
            bundle.putBoolean("IS_FROM_COLLECTION", true);
            SearchClipLiveFragment clipLiveFragment = new SearchClipLiveFragment();
            clipLiveFragment.setArguments(bundle);
            LiveBaseSearchFragment historyVideoFragment = new CollectHistoryVideoFragment();
            // The chained assignment gives both fragments the same SearchHost.
            historyVideoFragment.scrollHelper = clipLiveFragment.scrollHelper = searchCallback;
            fragments = new Fragment[]{
                    historyVideoFragment,
                    clipLiveFragment
            };
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instead of creating one, so repeated calls give the
            // same object; a position at or past the array length yields null.
            if (fragments.length > position) {
                return fragments[position];
            } else {
                return null;
            }
        }

    }
}
