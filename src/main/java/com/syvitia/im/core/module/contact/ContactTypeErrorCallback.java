/*
 * Task that ContactTypeModule.updateContactBits dispatches when the sync reports a nonzero result;
 * handleItem casts the delegate it is given to BlacklistCallback and passes the stored error code
 * to onCountChanged.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.task.EntityTask;

final class ContactTypeErrorCallback extends EntityTask {
    final ContactTypeModule module;
    final int code;

    ContactTypeErrorCallback(ContactTypeModule module, int code) {
        super();
        this.module = module;
        this.code = code;
    }

    @Override
    public final void handleItem(ContactDelegate delegate) throws Exception {
        ((BlacklistCallback)delegate).onCountChanged(code);
    }
}
