/*
 * Task that casts the delegate it receives to BlacklistCallback and reports the stored list of
 * user names through onNamesRemoved; the list is passed on as given.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.task.EntityTask;

import java.util.List;

public final class FollowContactListCallback extends EntityTask {
    final FollowContactModule module;
    final List list;

    public FollowContactListCallback(FollowContactModule module, List list) {
        super();
        this.module = module;
        this.list = list;
    }

    @Override
    public final void handleItem(ContactDelegate delegate) throws Exception {
        ((BlacklistCallback)delegate).onNamesRemoved(list);
    }
}
