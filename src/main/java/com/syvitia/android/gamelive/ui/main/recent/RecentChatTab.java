package com.syvitia.android.gamelive.ui.main.recent;

import android.support.v4.app.Fragment;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.app.bundle.chat.ui.recent.presenter.RecentMsgPresenter;
import com.syvitia.app.bundle.chat.ui.recent.view.RecentListController;
import com.syvitia.app.bundle.chat.ui.recent.view.RecentListView;
import com.syvitia.app.framework.wl.ui.BaseActivity;
import com.syvitia.app.framework.wl.ui.tab.BaseTab;
import com.syvitia.app.framework.wl.ui.widget.TabButton;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

/**
 * Recent chats tab. Its presenter loads the recent conversations from the chat core; the list is
 * shown by RecentChatFragment and the unread total goes on the tab button.
 */
public class RecentChatTab extends BaseTab<RecentMsgPresenter> {

    /**
     * The last list loaded, kept for a fragment created after it arrived.
     */
    ArrayList<RecentMsg> recentList = new ArrayList<>();

    @Override
    public final void bind(TabButton tabButton, BaseActivity activity, TabHost host) {
        super.bind(tabButton, activity, host);

        backBtnImage = 0;
        rightBtnImage = 0;

        showBackBtn = false;
        showRightBtn = false;
    }

    @Override
    public final String getTitle() {
        return activity.getString(R.string.tab_recent_chat);
    }

    @Override
    public final String getTabName() {
        return activity.getString(R.string.tab_recent_chat);
    }

    @Override
    public final int getIconResource() {
        return R.drawable.ic_chat_bubbles3;
    }

    @Override
    public final RecentMsgPresenter createComponent() {
        return new RecentMsgPresenter(new RecentListController.RefreshCallback() {
            @Override
            public void onRefreshDone() {
            }
        }, new RecentListView.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<RecentMsg> list) {
                onRecentLoaded(list);
            }
        });
    }

    @Override
    public final Fragment createFragment() {
        RecentChatFragment recentFragment = new RecentChatFragment();
        recentFragment.setItems(recentList);
        return recentFragment;
    }

    /**
     * Shows the list and puts the summed unread count on the tab button.
     */
    final void onRecentLoaded(ArrayList<RecentMsg> list) {
        recentList = list != null ? list : new ArrayList<RecentMsg>();
        int unread = 0;
        for (RecentMsg msg : recentList) {
            Integer count = msg.getNewCount();
            if (count != null && count > 0) {
                unread += count;
            }
        }
        setUnreadCount(unread, false);
        if (fragment instanceof RecentChatFragment) {
            ((RecentChatFragment) fragment).setItems(recentList);
        }
    }

    /**
     * The first selection asks the chat core for the recent list.
     */
    @Override
    public final void onSelected(boolean selected, boolean firstTime) {
        if (selected) {
            clearTopMargin(true);
            if (firstTime) {
                getComponent().onLoadEmpty();
            }
        }
    }

    @Override
    public final void setHeaderVisible(boolean visible) {
        if (getFragment() == null) {
            return;
        }
        clearTopMargin(true);
    }
}
