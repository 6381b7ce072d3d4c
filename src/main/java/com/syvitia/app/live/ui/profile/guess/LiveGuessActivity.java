/*
 * Shows a two-tab screen, with records in LiveGuessHistoryFragment and management in
 * LiveGuessManageFragment, inside an IndexViewPager with a PagerSlidingTabStrip. The screen is
 * built at once or after the presenter's login wait. GuessRecordPresenter keeps the last page
 * viewed and the record state behind a new-tip icon on the first tab. The icon shows when records
 * exist or onRecordChanged fires, and it is hidden, with the records cleared, when the record tab
 * is shown. The manage fragment reloads when it is instantiated as the current page, when it is
 * selected or resumed more than five minutes after refreshTime, and after a RESULT_OK for request
 * 7998. Both back actions go through exit().
 */
package com.syvitia.app.live.ui.profile.guess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvitia.app.framework.util.LoginPoller;
import com.syvitia.app.framework.util.ToastUtil;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.app.live.LiveBridge;
import com.syvitia.app.live.LiveNavigator;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.profile.guess.view.GuessRecordView;
import com.syvitia.app.live.ui.profile.guess.presenter.GuessRecordPresenter;
import com.pocketsocial.streamcraft.R;

public class LiveGuessActivity extends BaseActivity {
    private LiveGuessHistoryFragment historyFragment;
    private LiveGuessManageFragment manageFragment;
    private IndexViewPager viewPager;
    ImageView newTipView;
    private PagerSlidingTabStrip tabStrip;
    private LiveGuessPagerAdapter pagerAdapter;
    private String[] titles;
    private int currentPage;
    private long refreshTime;
    private boolean needLogin;

    /**
     * Tab views are built once in the constructor and sized from titles, so titles must be filled
     * before the adapter is created, as onCreate does before calling initViews.
     */
    public final class LiveGuessPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabViewProvider {
        View[] tabViews = new View[LiveGuessActivity.this.titles.length];

        public LiveGuessPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            for (int i = 0; i < LiveGuessActivity.this.titles.length; i++) {
                this.tabViews[i] = View.inflate(LiveGuessActivity.this, R.layout.view_tab_red, null);
                ((TextView) this.tabViews[i].findViewById(R.id.tv_title)).setText(LiveGuessActivity.this.titles[i]);
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return LiveGuessActivity.this.titles[position];
        }

        @Override
        public final int getCount() {
            return LiveGuessActivity.this.titles.length;
        }

        /**
         * Fragments are created lazily and kept in the activity's fields; getCount is
         * titles.length, which is 2, so only positions 0 and 1 are requested.
         */
        @Override
        public final Fragment getItem(int i) {
            if (i == 0) {
                if (LiveGuessActivity.this.historyFragment == null) {
                    LiveGuessActivity.this.historyFragment = new LiveGuessHistoryFragment();
                }
                return LiveGuessActivity.this.historyFragment;
            } else if (i != 1) {
                return null;
            } else {
                if (LiveGuessActivity.this.manageFragment == null) {
                    LiveGuessActivity.this.manageFragment = new LiveGuessManageFragment();
                }
                return LiveGuessActivity.this.manageFragment;
            }
        }

        /**
         * FragmentPagerAdapter may hand back a fragment the FragmentManager already holds, for
         * example after the activity is recreated, without calling getItem, so the fields are
         * re-pointed at the instance that is actually shown.
         */
        @Override
        public final Object instantiateItem(ViewGroup viewGroup, int i) {
            Object instantiateItem = super.instantiateItem(viewGroup, i);
            if (instantiateItem instanceof Fragment) {
                if (i == 0) {
                    if (instantiateItem instanceof LiveGuessHistoryFragment) {
                        LiveGuessActivity.this.historyFragment = (LiveGuessHistoryFragment) instantiateItem;
                    }
                } else if (i == 1 && (instantiateItem instanceof LiveGuessManageFragment)) {
                    LiveGuessActivity.this.manageFragment = (LiveGuessManageFragment) instantiateItem;
                    // When the manage page is instantiated while it is the current page, it loads
                    // at once if attached; otherwise loadPending records the load for later.
                    if (LiveGuessActivity.this.currentPage == 1) {
                        if (LiveGuessActivity.this.manageFragment.isAdded()) {
                            LiveGuessActivity.this.manageFragment.startLoad();
                        } else {
                            LiveGuessActivity.this.manageFragment.loadPending = true;
                        }
                    }
                }
            }
            return instantiateItem;
        }

        @Override
        public final View getTabView(int i) {
            return this.tabViews[i];
        }
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, LiveGuessActivity.class));
    }

    /**
     * Page 0 is the record tab and page 1 the manage tab; initViews treats any larger value as a
     * request for the last page viewed.
     */
    public static void startAtPage(Context context, int i) {
        Intent intent = new Intent(context, LiveGuessActivity.class);
        intent.putExtra("KEY_PAGE", i);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_my_guess);
        findViewById(R.id.rl_title_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                exit();
            }
        });
        this.titles = new String[]{getString(R.string.sc_quiz_txt_record), getString(R.string.sc_quiz_txt_management)};
        Intent intent = getIntent();
        // KEY_NEED_LOGIN delays building the views until the presenter reports login or a timeout;
        // the finished checks skip that work if the activity has closed by then.
        if (intent != null) {
            this.needLogin = intent.getBooleanExtra("KEY_NEED_LOGIN", false);
        }
        if (this.needLogin) {
            ((GuessRecordView) getPresenter()).waitForLogin(new LoginPoller.LoginListener() {
                @Override
                public final void onLoggedIn() {
                    if (!finished) {
                        initViews();
                    }
                }

                @Override
                public final void onLoginTimeout() {
                    // On timeout the error is shown, but the pages are still built.
                    if (!finished) {
                        ToastUtil.showNetworkError();
                        initViews();
                    }
                }
            });
        } else {
            initViews();
        }
        // Zero makes the first five-minute check pass, so the first visit to the manage page
        // reloads it.
        this.refreshTime = 0;
    }

    /**
     * Both back paths end here. While a stream is being pushed, it reopens the go-live profile;
     * otherwise it opens the live home if the main activity is not running. The activity finishes
     * in each case.
     */
    final void exit() {
        if (PushRecordService.isPushing()) {
            LiveNavigator.startGoLiveProfile(this);
        } else if (!LiveBridge.isMainActivityRunning()) {
            LiveBridge.openLiveHome(this);
        }
        finish();
    }

    final void initViews() {
        this.viewPager = (IndexViewPager) findViewById(R.id.pager);
        // The offscreen limit equals the page count, so both fragments stay alive while the user
        // switches tabs.
        this.viewPager.setOffscreenPageLimit(this.titles.length);
        this.pagerAdapter = new LiveGuessPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        this.tabStrip.setViewPager(this.viewPager);
        this.tabStrip.setOnPageChangeListener(createPageChangeListener());
        Intent intent = getIntent();
        boolean showNewTip = false;
        this.currentPage = 0;
        if (intent != null) {
            // Without a valid page extra, reopen the page viewed last
            this.currentPage = intent.getIntExtra("KEY_PAGE", 10);
            // For example, KEY_PAGE 1 opens the manage tab, while a missing extra yields the
            // default 10 and falls back to getLastPage.
            if (this.currentPage <= 1) {
                this.viewPager.setCurrentItem(this.currentPage);
            } else {
                this.currentPage = ((GuessRecordView) getPresenter()).getLastPage();
                this.viewPager.setCurrentItem(((GuessRecordView) getPresenter()).getLastPage());
            }
        }
        ((GuessRecordView) getPresenter()).setLastPage(this.currentPage);
        // Records are cleared before hasRecords is checked below, so when the record tab opens
        // first, the tip reflects the state after clearing.
        if (this.currentPage == 0) {
            ((GuessRecordView) getPresenter()).clearRecords();
        }
        // The tip icon sits inside the first tab view inflated from view_tab_red; the null check
        // covers a tab without it.
        this.newTipView = (ImageView) this.tabStrip.getTabAt(0).findViewById(R.id.iv_new);
        if (this.newTipView != null) {
            if (((GuessRecordView) getPresenter()).hasRecords()) {
                showNewTip = true;
            }
            if (showNewTip) {
                this.newTipView.setVisibility(View.VISIBLE);
            } else {
                this.newTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final LifecycleHandler createPresenter() {
        return new GuessRecordPresenter(new GuessRecordView.RecordCallback() {
            @Override
            public final void onRecordChanged() {
                if (newTipView != null) {
                    newTipView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                ((GuessRecordView) getPresenter()).setLastPage(position);
                // 300000 ms is five minutes: a manage page loaded 200000 ms ago is not reloaded,
                // while one loaded 400000 ms ago is.
                if (position == 1 && manageFragment != null && System.currentTimeMillis() - refreshTime > 300000) {
                    manageFragment.startLoad();
                    refreshTime = System.currentTimeMillis();
                }
                // Showing the record tab counts as seeing the new records, so the tip is hidden
                // and the presenter's records are cleared.
                if (position == 0 && newTipView != null) {
                    newTipView.setVisibility(View.GONE);
                    ((GuessRecordView) getPresenter()).clearRecords();
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
            }
        };
    }

    /**
     * The null checks on manageFragment and viewPager cover a resume that happens while the views
     * still wait for login.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reload the manage page at most every five minutes
        if (this.manageFragment != null && this.viewPager != null && this.viewPager.getCurrentItem() == 1 && System.currentTimeMillis() - this.refreshTime > 300000) {
            this.manageFragment.startLoad();
            this.refreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request code 7998 reloads, whichever tab is current.
        super.onActivityResult(requestCode, resultCode, data);
        // This reload also restarts the five-minute window.
        if (resultCode == RESULT_OK && requestCode == 7998 && this.manageFragment != null) {
            this.manageFragment.startLoad();
            this.refreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Back runs the default handling and then exit, so it takes the same route as the title-bar
     * back button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exit();
    }
}
