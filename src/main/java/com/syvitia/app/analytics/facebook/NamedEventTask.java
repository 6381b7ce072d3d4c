/*
 * Runnable that sends a named Facebook event at most once per user. It uses a SystemConfig boolean
 * keyed by event name, the FbEventTrace tag and the user id.
 */
package com.syvitia.app.analytics.facebook;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;

final class NamedEventTask implements Runnable {

    private final FbEventTracker tracker;
    private final String eventName;

    public NamedEventTask(FbEventTracker tracker, String eventName) {
        this.tracker = tracker;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        long userId = FbEventTracker.currentUserId();
        SystemConfig systemConfig = SystemConfig.getInstance();

        // The flag defaults to true, so an absent key means not yet sent. After the send it is
        // stored as false, and later runs for the same user skip.
        if (systemConfig.getBoolean(eventName.concat("FbEventTrace").concat(String.valueOf(userId)), true)) {
            Logger.error("FbEventTrace", eventName);
            FbEventTracker.logEvent(ModuleManager.getInstance().mContext, eventName);
            systemConfig.putBoolean(eventName.concat("FbEventTrace").concat(String.valueOf(userId)), false);
            systemConfig.save();
        }
    }
}
