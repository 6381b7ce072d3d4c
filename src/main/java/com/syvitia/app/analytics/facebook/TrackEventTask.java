/*
 * Sends one named event to AppsFlyer at most once per user, and also sends its StatisticsAgent
 * code when one is given.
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

final class TrackEventTask implements Callable {
    private final AppsFlyerTracker tracker;
    private final String eventName;
    private final String eventCode;

    @Override public final Object call() {
        String eventName = this.eventName;
        String eventCode = this.eventCode;

        final SystemConfig prefs = SystemConfig.getInstance();
        // The flag key is the event name joined with the user id and defaults to true, so the
        // first run for a user sends. For example, follow for user 42 reads the key follow42.
        if (prefs.getBoolean(this.eventName + AppsFlyerTracker.getUserId(), true)) {
            Logger.e("AfEventTrace", eventName);
            final Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userid", AppsFlyerTracker.getUserId());

            // A null code skips StatisticsAgent and reports to AppsFlyer alone.
            if (eventCode != null){
                StatisticsAgent.getInstance().onEvent(eventCode);
            }

            AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, eventName, eventValue);
            // Clearing the flag after sending makes later calls for the same user and event do
            // nothing.
            prefs.putBoolean(eventName + AppsFlyerTracker.getUserId(), false);

            prefs.commit();
        }
        return null;
    }

    public TrackEventTask(AppsFlyerTracker tracker, String eventName, String eventCode) {
        this.tracker = tracker;
        this.eventName = eventName;
        this.eventCode = eventCode;
    }
}
