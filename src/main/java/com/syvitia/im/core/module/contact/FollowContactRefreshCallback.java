/*
 * Task that casts the delegate it runs against to BlacklistCallback and calls onClear with no
 * data; the module it is built with is kept in a field.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.listeners.user.BlacklistCallback;
import com.syvitia.im.core.task.EntityTask;

public final class FollowContactRefreshCallback extends EntityTask {
    final FollowContactModule module;

    public FollowContactRefreshCallback(FollowContactModule module) {
        super();
        this.module = module;
    }

    @Override
    public final void handleItem(ContactDelegate delegate) throws Exception {
        ((BlacklistCallback)delegate).onClear();
    }
}
