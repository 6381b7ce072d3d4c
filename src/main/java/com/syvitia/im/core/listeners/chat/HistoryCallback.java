/*
 * Delivers one batch of history for a user, given by list type and message id, as an array of
 * built-in strings.
 */
package com.syvitia.im.core.listeners.chat;

import com.syvitia.android.aidlbean.model.SKBuiltinString_t;
import com.syvitia.im.core.listeners.ContactDelegate;

public interface HistoryCallback extends ContactDelegate {
    void onHistory(int listType, String userName, long messageId, SKBuiltinString_t[] array);
}
