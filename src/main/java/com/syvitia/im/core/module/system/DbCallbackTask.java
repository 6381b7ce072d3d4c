package com.syvitia.im.core.module.system;

import com.syvitia.im.core.listeners.BaseListener;
import com.syvitia.im.core.listeners.contact.DbReadyListener;
import com.syvitia.im.core.task.EntityTask;

/**
 * Listeners it is dispatched to must implement DbReadyListener, or handleItem throws
 * ClassCastException.
 */
public final class DbCallbackTask extends EntityTask {

    final IMSocketServiceModule module;

    public DbCallbackTask(IMSocketServiceModule module) {
        this.module = module;
    }

    @Override
    public final void handleItem(BaseListener listener) throws Exception {
        ((DbReadyListener) listener).onReady();
    }
}
