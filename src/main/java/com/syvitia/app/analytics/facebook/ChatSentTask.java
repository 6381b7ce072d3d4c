/*
 * Runnable queued by FbEventTracker.onChat1 that counts sends per user in SystemConfig and sends
 * chat_1 on the first send and chat_10 on the tenth.
 */
package com.syvitia.app.analytics.facebook;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.Logger;

final class ChatSentTask implements Runnable {

    private final FbEventTracker tracker;

    public ChatSentTask(FbEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        long userId = FbEventTracker.currentUserId();
        SystemConfig systemConfig = SystemConfig.getInstance();

        String key = "send_chat".concat("FbEventTrace").concat(String.valueOf(userId));
        // A missing entry reads as 0, so the first run gives 1. The stored value never passes 10,
        // so from the eleventh run on count is 11 and nothing is logged or written.
        int count = systemConfig.getInt(key, 0) + 1;
        if (count <= 10) {
            switch (count) {
                case 1:
                    Logger.error("FbEventTrace", "chat_1");
                    FbEventTracker.logEvent(ModuleManager.getInstance().mContext, "chat_1");
                    break;

                case 10:
                    Logger.error("FbEventTrace", "chat_10");
                    FbEventTracker.logEvent(ModuleManager.getInstance().mContext, "chat_10");
                    break;

                default:
                    break;

            }
            // Saved for every count from 1 to 10, including those that send nothing, so counts 2
            // to 9 still move toward chat_10.
            systemConfig.putInt(key, count);
            systemConfig.save();
        }
    }
}
