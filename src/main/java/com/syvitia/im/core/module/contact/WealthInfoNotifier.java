/*
 * When dispatched, passes the stored wealth info to each listener by casting the delegate to
 * BlacklistCallback and calling updateWealth, so every delegate must implement that interface.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.android.aidlbean.model.LiveWealthInfo;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.task.EntityTask;

public final class WealthInfoNotifier extends EntityTask {
    final ContactManager manager;
    final LiveWealthInfo info;

    public WealthInfoNotifier(ContactManager manager, LiveWealthInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public final void handleItem(ContactDelegate item) throws Exception {
        ((BlacklistCallback) item).updateWealth(info);
    }
}
