/*
 * Reports that a chat sync finished, or failed with a code and message.
 */
package com.syvitia.im.core.listeners.chat;

import com.syvitia.im.core.listeners.ContactDelegate;

public interface ChatCallback extends ContactDelegate {
    void onSynced();

    void onError(int errCode, String errMsg);
}
