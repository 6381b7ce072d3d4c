/*
 * Runnable queued by FbEventTracker.onIggLaunch that sends the app_launch event at most once per
 * calendar date per user, keeping the last sent date in SystemConfig.
 */
package com.syvitia.app.analytics.facebook;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.Logger;

final class AppLaunchTask implements Runnable {

    private final FbEventTracker tracker;

    public AppLaunchTask(FbEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        long userId = FbEventTracker.currentUserId();
        SystemConfig systemConfig = SystemConfig.getInstance();

        String key = "app_launch".concat(String.valueOf(userId));
        String dateString = systemConfig.getString(key, null);
        // A missing entry or any date other than today sends. For example, if yesterday's date is
        // stored, the event fires and today's date replaces it, so later runs today skip.
        if (dateString == null || !dateString.equals(DateTimeUtils.currentDate())) {
            Logger.error("FbEventTrace", "app_launch");
            FbEventTracker.logEvent(ModuleManager.getInstance().mContext, "app_launch");
            systemConfig.putString(key, DateTimeUtils.currentDate());
            systemConfig.save();
        }
    }
}
