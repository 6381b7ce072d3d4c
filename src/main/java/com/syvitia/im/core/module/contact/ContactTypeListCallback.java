/*
 * Task dispatched after a successful contact bit update; handleItem casts the delegate to
 * BlacklistCallback and hands it the list of changed user names through onNamesLoaded, so a
 * delegate of another type throws ClassCastException.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.task.EntityTask;

import java.util.List;

final class ContactTypeListCallback extends EntityTask {
    final ContactTypeModule module;
    final List list;

    ContactTypeListCallback(ContactTypeModule module, List list) {
        super();
        this.module = module;
        this.list = list;
    }

    @Override
    public final void handleItem(ContactDelegate delegate) throws Exception {
        ((BlacklistCallback) delegate).onNamesLoaded(list);
    }
}
