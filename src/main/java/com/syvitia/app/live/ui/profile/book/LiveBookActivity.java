/*
 * Hosts two tabs of LiveBookFragment in a ViewPager with a tab strip, plus a "new" badge tied to a
 * SubscribePresenter. Tab 0 shows list type 1 and tab 1 list type 2; the types are set on each
 * fragment as the adapter instantiates it. Selecting tab 1, or opening the screen with the
 * "gomybook" extra, calls subscribe() on the presenter and, on selection, hides the badge. The
 * presenter's onBookChanged callback shows the badge again, and at creation its visibility follows
 * isSubscribed().
 */
package com.syvitia.app.live.ui.profile.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitia.android.aidlbean.model.SubscribeInfo;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.ui.profile.book.presenter.BookView;
import com.syvitia.app.live.ui.profile.book.presenter.impl.SubscribePresenter;
import com.pocketsocial.streamcraft.R;

import java.util.List;

public class LiveBookActivity extends BaseActivity {

    private String[] tabTitles;
    private PagerSlidingTabStrip tabStrip;
    private IndexViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Read from the "gomybook" extra; when true the screen opens on tab 1 and subscribe() is
     * called once during onCreate.
     */
    private boolean openMyBook;

    /**
     * Cached so getItem returns the same instance and instantiateItem can hold fragments the pager
     * restored.
     */
    private LiveBookFragment mineFragment;
    private LiveBookFragment toMyFragment;

    ImageView bookMeNewIcon;

    /**
     * The boolean is stored under "gomybook", the key onCreate reads back with default false.
     */
    public static void start(Context context, boolean openToMyBook) {
        Intent intent = new Intent(context, LiveBookActivity.class);
        intent.putExtra("gomybook", openToMyBook);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books);

        openMyBook = getIntent().getBooleanExtra("gomybook", false);

        findViewById(R.id.rl_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The array length sets both the tab count and the offscreen page limit, so tab order here
        // must match the positions handled in the adapter.
        tabTitles = new String[]{getString(R.string.sc_subscription_txt_mine), getString(R.string.sc_subscription_txt_tomy)};

        bookMeNewIcon = (ImageView) findViewById(R.id.iv_btn_bookme_new);

        viewPager = (IndexViewPager) findViewById(R.id.pager);
        // With a limit equal to the tab count (2), both fragments stay alive while the user
        // switches tabs, so neither list reloads on return.
        viewPager.setOffscreenPageLimit(tabTitles.length);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // Only tab 1 triggers subscribe() and clears the badge; tab 0 needs nothing here.
                if (i == 1) {
                    ((BookView) getPresenter()).subscribe();
                    bookMeNewIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Jumping to tab 1 happens after the adapter and listener are set so the pager has a page
        // at that index.
        if (openMyBook) {
            viewPager.setCurrentItem(1);
        }
        // Badge state is taken from the presenter when the screen is created.
        if (((BookView) getPresenter()).isSubscribed()) {
            bookMeNewIcon.setVisibility(View.VISIBLE);
        } else {
            bookMeNewIcon.setVisibility(View.GONE);
        }

        // Calls subscribe() directly when opened on tab 1, without relying on a page selection
        // event.
        if (openMyBook) {
            ((BookView) getPresenter()).subscribe();
        }
    }

    @Override
    public LifecycleHandler createPresenter() {
        // Only onBookChanged matters here; list results are handled by each fragment's own
        // presenter.
        return new SubscribePresenter(new BookView.BookListCallback() {
            @Override
            public void onBookChanged() {
                bookMeNewIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onListLoaded(int retCode, boolean isRefresh, boolean hasMore, List<SubscribeInfo> lists, long totalCount) {

            }

        });
    }

    /**
     * State adapter backed by the support FragmentManager; getItem builds the two fragments and
     * instantiateItem tags them with their list type.
     */
    public final class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 and 1 map to the two cached fragments; getCount is 2, so the null return
            // is reached only for other positions.
            switch (position) {
                case 0:
                    if (mineFragment == null) {
                        mineFragment = new LiveBookFragment();
                    }
                    return mineFragment;
                case 1:
                    if (toMyFragment == null) {
                        toMyFragment = new LiveBookFragment();
                    }
                    return toMyFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment restored from saved state instead of calling
            // getItem, so the cached field and its type are set from the returned item in both
            // cases.
            final Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                switch (position) {
                    case 0:
                        if (item instanceof LiveBookFragment) {
                            mineFragment = (LiveBookFragment) item;
                            // Type 1 is the list on the first tab; the fragment passes it straight
                            // to loadList.
                            mineFragment.type = 1;
                        }
                        break;
                    case 1:
                        if (item instanceof LiveBookFragment) {
                            toMyFragment = (LiveBookFragment) item;
                            // Type 2 is the list on the second tab.
                            toMyFragment.type = 2;
                        }
                        break;
                }
            }
            return item;
        }
    }
}
