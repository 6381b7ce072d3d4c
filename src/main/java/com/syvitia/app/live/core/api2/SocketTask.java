package com.syvitia.app.live.core.api2;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.sync.SyncCallback;
import com.syvitia.im.core.task.EntityTask;

/**
 * Each delegate passed in must be a SyncCallback. Any other type throws a ClassCastException out
 * of handleItem.
 */
final class SocketTask extends EntityTask {

    final SocketServiceModule module;

    SocketTask(SocketServiceModule module) {
        this.module = module;
    }

    @Override
    public final void handleItem(ContactDelegate contactDelegate) throws Exception {
        SyncCallback syncListener = (SyncCallback) contactDelegate;
        syncListener.onReady();
    }
}
