/*
 * Adds timer ticks and status changes, each carrying a code and a key, to the ready signal.
 */
package com.syvitia.im.core.listeners.sync;

import com.syvitia.im.core.listeners.contact.ReadyCallback;

public interface SyncCallback extends ReadyCallback {
    void onTimer();
    void onStatus(int status, String key);
}
