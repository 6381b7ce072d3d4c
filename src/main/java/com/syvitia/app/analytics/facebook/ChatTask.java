/*
 * Counts chat messages per user in SystemConfig and reports the 1st and 10th to both
 * StatisticsAgent and AppsFlyer on a background thread.
 */
package com.syvitia.app.analytics.facebook;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ChatTask implements Callable {
    private final AppsFlyerTracker tracker;

    @Override public final Object call() {
        final SystemConfig prefs = SystemConfig.getInstance();
        // The stored count plus one, under a key that joins send_chat with the user id, so each
        // account keeps its own count.
        int counter = prefs.getInt("send_chat" + tracker.getUserId(), 0) + 1;
        // Counting stops at 10. A stored 10 yields 11, which skips both the reports and the save,
        // so the stored value stays 10 and nothing is sent again.
        if (counter <= 10) {
            final Map<String, Object> eventValue = new HashMap<String, Object>();
            long uid = tracker.getUserId();
            eventValue.put("userid", uid);

            // Counts 2 through 9 only advance the stored value.
            switch (counter){
                case 1:
                    Logger.e("AfEventTrace", "chat_1");
                    StatisticsAgent.getInstance().onEvent("01010209");
                    AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "chat_1", eventValue);
                    break;
                case 10:
                    Logger.e("AfEventTrace", "chat_10");
                    StatisticsAgent.getInstance().onEvent("01010210");
                    AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "chat_10", eventValue);
                    break;
            }

            prefs.putInt("send_chat" + tracker.getUserId(), counter);
            prefs.commit();
        }
        return null;
    }

    public ChatTask(AppsFlyerTracker tracker) {
        this.tracker = tracker;
    }
}
