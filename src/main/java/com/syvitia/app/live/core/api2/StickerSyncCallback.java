/*
 * Dispatched task that calls onStickersChanged on each delegate it is given; the delegate must be
 * a LiveStateListener, or the cast throws.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.app.live.core.listener.LiveStateListener;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

public final class StickerSyncCallback extends EntityTask {
    final LiveStickerModule module;

    public StickerSyncCallback(LiveStickerModule module) {
        this.module = module;
    }

    @Override
    public final void handleItem (ContactDelegate delegate) throws Exception {
        LiveStateListener callback = (LiveStateListener) delegate;
        callback.onStickersChanged();
    }
}
