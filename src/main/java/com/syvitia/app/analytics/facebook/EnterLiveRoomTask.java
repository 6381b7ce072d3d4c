/*
 * Counts live-room entries per user in SystemConfig and reports the 1st, 3rd and 5th entry to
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

final class EnterLiveRoomTask implements Callable {
    private final AppsFlyerTracker tracker;

    @Override public final Object call() {
        final SystemConfig prefs = SystemConfig.getInstance();
        // The stored count plus one, kept under enter_live_room joined with the user id.
        int counter = prefs.getInt("enter_live_room" + tracker.getUserId(), 0) + 1;
        // Past 5, nothing is reported or saved. A stored 5 yields 6 and the stored value stays 5,
        // so later entries do nothing.
        if (counter <= 5) {
            final Map<String, Object> eventValue = new HashMap<String, Object>();
            long uid = tracker.getUserId();
            eventValue.put("userid", uid);

            // Entries 2 and 4 only advance the count. Each reported threshold uses its own
            // StatisticsAgent code and AppsFlyer name.
            switch (counter){
                case 1:
                    Logger.e("AfEventTrace", "enter_liveroom_1");
                    StatisticsAgent.getInstance().onEvent("01010202");
                    AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "enter_liveroom_1", eventValue);
                    break;
                case 3:
                    Logger.e("AfEventTrace", "enter_liveroom_3");
                    StatisticsAgent.getInstance().onEvent("01010203");
                    AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "enter_liveroom_3", eventValue);
                    break;
                case 5:
                    Logger.e("AfEventTrace", "enter_liveroom_5");
                    StatisticsAgent.getInstance().onEvent("01010204");
                    AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "enter_liveroom_5", eventValue);
                    break;
            }

            // Saved after the switch, so the count is recorded even on entries that send nothing.
            prefs.putInt("enter_live_room" + tracker.getUserId(), counter);
            prefs.commit();
        }
        return null;
    }

    public EnterLiveRoomTask(AppsFlyerTracker tracker) {
        this.tracker = tracker;
    }
}
