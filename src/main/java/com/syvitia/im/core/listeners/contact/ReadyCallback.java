/*
 * Single signal that something is ready; SyncCallback extends it.
 */
package com.syvitia.im.core.listeners.contact;

import com.syvitia.im.core.listeners.ContactDelegate;

public interface ReadyCallback extends ContactDelegate {
    void onReady();
}
