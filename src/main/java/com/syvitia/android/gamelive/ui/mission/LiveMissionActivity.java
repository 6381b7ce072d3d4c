/*
 * Hosts the mission screen as three swipeable tabs backed by PlatformMissionFragment,
 * AnchorMissionFragment and NewerMissionFragment, under a title bar whose help button opens a task
 * description page in a browser activity. Each tab has a custom view with a badge, which
 * refreshNewMarks shows or hides from the presenter's cache checks. That happens on create, on
 * every resume and whenever the presenter reports its cache as loaded. The autoOpenAd flag from
 * the launching intent goes to the first tab's fragment and also stops a first launch from opening
 * on the third tab.
 */
package com.syvitia.android.gamelive.ui.mission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.syvitia.android.gamelive.ui.browser.BrowserWebActivity;
import com.syvitia.android.gamelive.ui.mission.contract.MissionGuidePresenter;
import com.syvitia.android.gamelive.ui.mission.presenter.GuidePresenterImpl;
import com.syvitia.app.common.AppUrls;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.widget.IndexViewPager;
import com.syvitia.app.framework.wl.ui.widget.PagerSlidingTabStrip;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DisplayUtil;
import com.pocketsocial.streamcraft.R;

public class LiveMissionActivity extends BaseActivity {
    private IndexViewPager pager;
    private TabPagerAdapter adapter;
    private boolean autoOpenAd;
    private String[] tabTitles;
    private PagerSlidingTabStrip tabStrip;

    public static void start(Context context) {
        startWithAutoOpenAd(context, false);
    }

    /**
     * onCreate reads this extra back. true is passed to the first tab's fragment and suppresses
     * the first-launch switch to the third tab.
     */
    public static void startWithAutoOpenAd(Context context, boolean auto) {
        Intent intent = new Intent(context, LiveMissionActivity.class);
        intent.putExtra("IS_AUTO_OPEN_AD", auto);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission);

        // The titles must be set before TabPagerAdapter is created, because its tab views are
        // built and labelled from this array.
        tabTitles = new String[]{getString(R.string.sc_ticket_txt_platform), getString(R.string.sc_ticket_txt_anchor), getString(R.string.sc_ticket_txt_new)};
        titleBar.setBackClickFinish(this);
        titleBar.setTitleResId(R.string.sc_task_txt_mine);
        titleBar.setTitleRightImage(R.drawable.ic_live_guard_help);
        titleBar.setTitleRightImageBtnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                BrowserWebActivity.start(LiveMissionActivity.this, getResources().getString(R.string.sc_task_txt_description1a)
                        , AppUrls.getCommonUrl("TASK", SystemConfig.getLanguage())
                        , true, false);
            }
        });

        pager = (IndexViewPager) findViewById(R.id.pager);
        // A limit equal to the tab count keeps all three fragments alive instead of recreating
        // them on swipes.
        pager.setOffscreenPageLimit(tabTitles.length);
        adapter = new TabPagerAdapter(getSupportFragmentManager());
        // getCount reads titles, so it must be set before the adapter is attached to the pager.
        adapter.titles = tabTitles;
        pager.setAdapter(adapter);

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.view_pager_strip);
        tabStrip.setViewPager(pager);

        // Logs one analytics event for each of the three tabs when it is selected; any other index
        // logs nothing.
        tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int index) {
                switch (index) {
                case 0:
                    StatisticsAgent.getInstance().onEvent("04010408");
                    break;
                case 1:
                    StatisticsAgent.getInstance().onEvent("04010409");
                    break;
                case 2:
                    StatisticsAgent.getInstance().onEvent("04010407");
                    break;
                }
            }

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });

        autoOpenAd = getIntent().getBooleanExtra("IS_AUTO_OPEN_AD", false);
        // On a first launch the pager opens on the third tab, unless autoOpenAd was requested.
        if (((MissionGuidePresenter) getPresenter()).isFirstLaunch() && !autoOpenAd) {
            pager.setCurrentItem(2);
        }

        refreshNewMarks();
    }

    /**
     * The badges on tabs 0, 1 and 2 follow the presenter's cache check for keys 1, 2 and 4
     * respectively.
     */
    final void refreshNewMarks() {
        adapter.setNewVisible(0, ((MissionGuidePresenter) getPresenter()).isMissionCached(1L));
        adapter.setNewVisible(1, ((MissionGuidePresenter) getPresenter()).isMissionCached(2L));
        adapter.setNewVisible(2, ((MissionGuidePresenter) getPresenter()).isMissionCached(4L));
    }

    @Override
    public final LifecycleHandler createPresenter() {
        // The presenter's cache-loaded callback re-reads the badges, so they reflect data that
        // arrives after onCreate.
        return new GuidePresenterImpl(new MissionGuidePresenter.GuideView() {
            @Override
            public void onCacheLoaded() {
                refreshNewMarks();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshNewMarks();
    }

    public final class TabPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.TabViewProvider {
        String[] titles;
        /**
         * Built from the activity's tabTitles, not from titles, so both arrays must have the same
         * length for getTabView and getCount to agree.
         */
        private View[] tabViews = new View[tabTitles.length];

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            for (int i = 0; i < tabTitles.length; i++) {
                tabViews[i] = View.inflate(LiveMissionActivity.this, R.layout.view_tab_red_mission, null);
                TextView tv = (TextView) tabViews[i].findViewById(R.id.tv_title);
                // Caps each title at a third of the screen width minus 20dp, so three tabs fit
                // side by side.
                tv.setMaxWidth(DisplayUtil.getScreenWidth() / 3 - DisplayUtil.dp2px(20.0F));
                tv.setText(tabTitles[i]);
            }
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public final int getCount() {
            return titles.length;
        }

        @Override
        public final Fragment getItem(int index) {
            switch (index) {
            case 0:
                return PlatformMissionFragment.newInstance(autoOpenAd);

            case 1:
                return new AnchorMissionFragment();

            case 2:
            default:
                return new NewerMissionFragment();
            }
        }

        @Override
        public View getTabView(int index) {
            return tabViews[index];
        }

        /**
         * Indices at or beyond the tab count are ignored; a hidden badge is INVISIBLE, so the tab
         * keeps its layout space.
         */
        public final void setNewVisible(int index, boolean visible) {
            if (tabViews != null && tabViews.length > index) {
                tabViews[index].findViewById(R.id.iv_new).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
