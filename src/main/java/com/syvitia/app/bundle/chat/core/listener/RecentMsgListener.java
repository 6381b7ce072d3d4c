/*
 * Contact-delegate callbacks for the recent-message list: a loaded list with a long key, and a
 * flag switched on or off.
 */
package com.syvitia.app.bundle.chat.core.listener;

import com.syvitia.app.bundle.chat.core.dao.model.RecentMsg;
import com.syvitia.im.core.listeners.ContactDelegate;

import java.util.ArrayList;

public interface RecentMsgListener extends ContactDelegate {

    void onRecentMsgsLoaded(ArrayList<RecentMsg> listData, long key);

    void onRecentFlagChanged(int flag, boolean on);
}
