package com.syvitia.app.bundle.chat.ui.recent.view;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;

import java.util.ArrayList;

/**
 * What the recent-chat list asks of its presenter, and the callback through which it receives the
 * decorated list.
 */
public interface RecentListView {

    interface LoadCallback {
        void onLoaded(ArrayList<RecentMsg> list);
    }

    boolean isMsgNotice(RecentMsg recentMsg);

    boolean isMsgTop(RecentMsg recentMsg);

    void onLoadEmpty();

    void onRefresh();
}
