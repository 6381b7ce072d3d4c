/*
 * Tab for the personal page, backed by a MeFragment and a MainTabPresenter. On each resume it
 * recomputes the tab's red dot from several unread sources and asks the presenter to show an
 * update prompt. onSpecialEvent forces the dot on.
 */
package com.syvitia.android.gamelive.ui.main.recent;

import android.support.v4.app.Fragment;

import com.syvitia.android.gamelive.ui.main.contract.MainView;
import com.syvitia.android.gamelive.ui.main.contract.MainTabPresenter;
import com.syvitia.android.gamelive.ui.mine.MeFragment;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.tab.BaseTab;
import com.syvitia.app.framework.wl.ui.widget.TabButton;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.StreamModule;
import com.syvitia.im.core.account.Bootstrap;
import com.syvitia.im.core.module.common.RedDotModule;
import com.syvitia.libstatistics.StatisticsAgent;
import com.pocketsocial.streamcraft.R;

/**
 * "我"界面
 */
public class MeTab extends BaseTab implements MainView.Listener {
    /**
     * 是否已经停留过这个页面
     */
    private boolean hasResumed = false;

    @Override
    public final void bind(TabButton tabButton, BaseActivity activity, TabHost host) {
        super.bind(tabButton, activity, host);

        // As in the other plain tabs, no back or right title-bar button is shown.
        backBtnImage = 0;
        rightBtnImage = 0;

        showBackBtn = false;
        showRightBtn = false;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.me_title_me);
    }

    @Override
    public final String getTabName() {
        return activity.getString(R.string.me_btn_me);
    }

    @Override
    public final LifecycleHandler createComponent() {
        return new MainTabPresenter(this);
    }

    @Override
    public final Fragment createFragment() {
        return new MeFragment();
    }

    @Override
    public final int getIconResource() {
        return R.drawable.skin_main_tab_me_selector;
    }

    @Override
    public final void onResume() {

        boolean eventDotShown;
        boolean receiveMsg;
        boolean hasEvents;
        boolean hasUnreadNotices;

        RedDotModule module = Bootstrap.getInstance().getRedDotModule();

        // The dot shows when any one source fires: a pending mission, or the event dot not yet
        // marked as shown (the default false counts as unseen). The other sources are the
        // receivemsg flag (true unless stored otherwise), unread Event red dots, and unread mall
        // goods. With no stored flags, the dot already shows.
        eventDotShown = module.getRedFlag("me_event_has_show_reddot", false);
        receiveMsg = module.getRedFlag("receivemsg", true);
        LiveModule.getInstance().getStreamModule();
        hasEvents = StreamModule.countUnreadRedots("Event") > 0;
        hasUnreadNotices = LiveModule.getInstance().getMallGoodsManager().getUnreadCount() > 0;
        setUnreadCount(0, ((MainView) getComponent()).hasPendingMission() || !eventDotShown || receiveMsg || hasEvents || hasUnreadNotices);
        ((MainView) getComponent()).showUpdate(activity);
    }

    @Override
    public final void onSelected(boolean selected, boolean firstTime) {
        Fragment fragment;

        if (selected) {
            clearTopMargin(true);
        }

        if (selected && firstTime) {
            // The first call that arrives with selected and firstTime only sets hasResumed; any
            // later one calls the fragment's onResume directly. The statistics event is sent in
            // both cases.
            if (hasResumed) {
                fragment = getFragment();
                if (fragment != null) {
                    fragment.onResume();
                }
            } else {
                hasResumed = true;
            }
            StatisticsAgent.getInstance().onEvent("04010000");
        }
    }

    @Override
    public final void setHeaderVisible(boolean visible) {
        // Unlike FollowerTab, the top margin is cleared only once the fragment exists.
        if (getFragment() == null)
            return;
        clearTopMargin(true);
    }

    @Override
    public final void onSpecialEvent() {
        setUnreadCount(0, true);
    }
}
