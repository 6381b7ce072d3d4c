/*
 * Runnable queued by FbEventTracker.onEnterLiveRoom1 that counts room entries per user in
 * SystemConfig. It sends enter_liveroom_1, enter_liveroom_3 and enter_liveroom_5 on the first,
 * third and fifth entries.
 */
package com.syvitia.app.analytics.facebook;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;

final class LiveRoomEntryTask implements Runnable {

    private final FbEventTracker tracker;

    public LiveRoomEntryTask(FbEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        long userId = FbEventTracker.currentUserId();
        SystemConfig systemConfig = SystemConfig.getInstance();

        String key = "enter_live_room".concat("FbEventTrace").concat(String.valueOf(userId));
        // A missing entry reads as 0, so the first run gives 1. Once 5 is stored, later runs
        // compute 6 and skip everything, leaving storage untouched.
        int count = systemConfig.getInt(key, 0) + 1;
        if (count <= 5) {
            switch (count) {
                case 1:
                    Logger.error("FbEventTrace", "enter_liveroom_1");
                    FbEventTracker.logEvent(ModuleManager.getInstance().mContext, "enter_liveroom_1");
                    break;
                case 3:
                    Logger.error("FbEventTrace", "enter_liveroom_3");
                    FbEventTracker.logEvent(ModuleManager.getInstance().mContext, "enter_liveroom_3");
                    break;
                case 5:
                    Logger.error("FbEventTrace", "enter_liveroom_5");
                    FbEventTracker.logEvent(ModuleManager.getInstance().mContext, "enter_liveroom_5");
                    break;
                default:
                    break;
            }
            // Saved for every count up to 5, so the second and fourth entries, which send nothing,
            // still move the counter toward the next milestone.
            systemConfig.putInt(key, count);
            systemConfig.save();
        }
    }
}
