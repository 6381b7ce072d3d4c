package com.syvitia.im.core.module.system;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.contact.ReadyCallback;
import com.syvitia.im.core.task.EntityTask;

/**
 * Listeners it is dispatched to must implement ReadyCallback, or handleItem throws
 * ClassCastException.
 */
public final class DbCallbackTask extends EntityTask {

    final IMSocketServiceModule module;

    public DbCallbackTask(IMSocketServiceModule module) {
        this.module = module;
    }

    @Override
    public final void handleItem(ContactDelegate listener) throws Exception {
        ((ReadyCallback) listener).onReady();
    }
}
