package com.syvitia.app.bundle.chat.ui.recent.view;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;

import java.util.ArrayList;

/**
 * Actions of the recent-chat list on its entries, and the callback that ends a pull-to-refresh.
 */
public interface RecentListController {

    interface RefreshCallback {
        void onRefreshDone();
    }

    void setUserTop(String userName, boolean top);

    void updateNewCount(String userName, int count);

    void toggleTop(RecentMsg recentMsg);

    void onMessageDeleted(long syncTime);

    long getRecentTimeStamp();

    void addItems(ArrayList<RecentMsg> list);

    void onMessageRead(long value);
}
