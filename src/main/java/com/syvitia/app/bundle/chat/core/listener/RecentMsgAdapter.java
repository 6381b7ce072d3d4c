/*
 * Empty RecentMsgListener; the list-loaded callback is final and does nothing, so subclasses can
 * override only onRecentFlagChanged.
 */
package com.syvitia.app.bundle.chat.core.listener;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;

import java.util.ArrayList;

public class RecentMsgAdapter implements RecentMsgListener {

    @Override
    public final void onRecentMsgsLoaded(ArrayList<RecentMsg> listData, long key) {
    }

    @Override
    public void onRecentFlagChanged(int flag, boolean on) {
    }
}
