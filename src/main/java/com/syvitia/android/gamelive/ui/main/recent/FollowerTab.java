/*
 * Tab for the followed-streamers page. It builds a FollowerFragment and a FollowLivePresenter and
 * coordinates the two through their public fields. Selecting the tab clears the presenter's
 * live-check flag and its check mark. On the first selection it also syncs the fragment's load
 * flags and triggers a refresh when the data is over ten minutes old. onResume asks the presenter
 * to check whether follows are live, rate-limited by the presenter's last query time.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.support.v4.app.Fragment;

import com.syvitia.android.gamelive.ui.follower.FollowerFragment;
import com.syvitia.android.gamelive.ui.main.contract.SwitchView;
import com.syvitia.android.gamelive.ui.main.startup.FollowLivePresenter;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.tab.BaseTab;
import com.syvitia.app.framework.wl.ui.widget.TabButton;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.DebugFlags;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

/**
 * 关注界面
 */
public class FollowerTab extends BaseTab implements SwitchView.Listener {
    @Override
    public final void bind(TabButton tabButton, BaseActivity activity, TabHost host) {
        super.bind(tabButton, activity, host);

        // This tab shows neither a back nor a right title-bar button, so both images are zeroed
        // and both flags cleared.
        backBtnImage = 0;
        rightBtnImage = 0;

        showBackBtn = false;
        showRightBtn = false;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.publichomepage_unfollow_txt_btn);
    }

    @Override
    public final String getTabName() {
        return activity.getString(R.string.publichomepage_unfollow_txt_btn);
    }

    @Override
    public final LifecycleHandler createComponent() {
        return new FollowLivePresenter(this);
    }

    @Override
    public final Fragment createFragment() {
        return new FollowerFragment();
    }

    @Override
    public final int getIconResource() {
        return R.drawable.skin_main_tab_followers_selector;
    }

    @Override
    public final void onSelected(boolean selected, boolean firstTime) {
        FollowerFragment fragment;

        if (selected) {
            StatisticsAgent.getInstance().onEvent("02010000");
            clearTopMargin(true);
            host.onTabSelected();

            // The cast holds because createComponent returns a FollowLivePresenter. While
            // liveCheckEnabled stays false, onResume skips the query for follows' live state.
            FollowLivePresenter presenter = (FollowLivePresenter) getComponent();
            if (presenter.liveCheckEnabled) {
                presenter.liveCheckEnabled = false;
            }
            // Clears the check state on the presenter's view, which onResume reads through
            // isChecked.
            presenter.view.setChecked(false);
        }

        // 第一次进入, 判断游戏直播有没有加载数据, 如果上次加载是10分钟以前本次刷新
        if (selected && firstTime) {
            fragment = (FollowerFragment) getFragment();
            if (fragment != null) {
                // 同步游戏数据和区组件的可加载状态
                if (fragment.lastRefreshTime > 0 && !fragment.forceReload) {
                    fragment.forceReload = true;
                    fragment.gameFragment.showGames();
                }

                if (fragment.lastRefreshTime > 0 && !fragment.dataLoadable) {
                    fragment.dataLoadable = true;
                    fragment.offLiveFragment.updateOfflineList();
                    fragment.txtRecommendFragment.refresh();
                    fragment.refreshList(true);
                }

                long now = System.currentTimeMillis();
                // 10 * 60 * 1000 = 600000 ms. While lastRefreshTime is still 0, the difference is
                // the whole current epoch time, so a never-refreshed fragment passes this test
                // whenever its refresh layout exists and the user is logged in.
                if (fragment.refreshLayout != null && (now - fragment.lastRefreshTime > 10 * 60 * 1000) && FollowerFragment.isLogined3()) {
                    fragment.loadedOnce = true;
                    fragment.offLiveLoaded = true;
                    fragment.refreshLayout.autoRefresh();
                }
            }
        }
    }

    @Override
    public final void setHeaderVisible(boolean visible) {
        clearTopMargin(true);
        if (getFragment() == null)
            return;
    }

    @Override
    public final void setChecked(boolean checked) {
        setUnreadCount(0, checked);
    }

    @Override
    public final boolean isChecked() {
        return selected;
    }

    @Override
    public final void onResume() {
        super.onResume();
        FollowLivePresenter presenter = (FollowLivePresenter) getComponent();

        if (!presenter.view.isChecked() && presenter.liveCheckEnabled) {
            // One minute in debug builds, thirty minutes otherwise. For example, a query made 20
            // minutes ago returns early in a release build but passes in a debug build.
            long requiredInterval = DebugFlags.DEBUG ? 1 * 60 * 1000L : 30 * 60 * 1000L;
            if (System.currentTimeMillis() - presenter.lastQueryTime < requiredInterval) {
                if (DebugFlags.DEBUG) {
                    Logger.d("Follow", "checkFollowsLiveLiving: < 30min pass");
                }
                return;
            }
            presenter.checkFollowsLiving(0);
        } else {
            if (DebugFlags.DEBUG) {
                Logger.d("Follow", "checkFollowsLiveLiving: pass");
            }
        }
    }
}
