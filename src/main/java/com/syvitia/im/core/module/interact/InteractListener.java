package com.syvitia.im.core.module.interact;

import com.syvitia.im.core.listeners.ContactDelegate;

/**
 * Told the number of unread interact messages (new likes, comments and fans) whenever it changes.
 */
public interface InteractListener extends ContactDelegate {
    void onUnreadCount(int iUnReadMsgCount);
}
