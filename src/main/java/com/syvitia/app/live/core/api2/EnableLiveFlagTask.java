package com.syvitia.app.live.core.api2;

import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

/**
 * Tells each listener onLiveStateChanged(true). Every notified delegate must be a LiveCallback, or the
 * cast throws.
 */
public final class EnableLiveFlagTask extends EntityTask {
    final LiveRoomApi api;

    public EnableLiveFlagTask(LiveRoomApi api) {
        this.api = api;
    }

    @Override
    public void handleItem(ContactDelegate callbackObj)
            throws Exception {
        ((LiveCallback) callbackObj).onLiveStateChanged(true);
    }
}
