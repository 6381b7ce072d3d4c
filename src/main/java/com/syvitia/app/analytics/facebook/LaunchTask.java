/*
 * Reports IGG_LAUNCH to AppsFlyer at most once per calendar date, on a background thread.
 */
package com.syvitia.app.analytics.facebook;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class LaunchTask implements Callable {
        private final AppsFlyerTracker tracker;

        @Override public final Object call() {
            final SystemConfig prefs = SystemConfig.getInstance();
            // Holds the date string of the last report; it is null before the first one.
            String currentDate = prefs.getString("IGG_LAUNCH", null);
            // Any stored date other than today's, as returned by DateTimeUtils.currentDate, sends
            // the event and overwrites the stored date. A second call on the same date then does
            // nothing, and the key is device-wide, not per user.
            if (currentDate == null || !currentDate.equals(DateTimeUtils.currentDate())) {
                Logger.e("AfEventTrace", "IGG_LAUNCH");
                final Map<String, Object> eventValue = new HashMap<String, Object>();
                long uid = tracker.getUserId();
                eventValue.put("userid", uid);
                AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "IGG_LAUNCH", eventValue);
                prefs.putString("IGG_LAUNCH", DateTimeUtils.currentDate());
                prefs.commit();
            }
            return null;
        }

        public LaunchTask(AppsFlyerTracker tracker) {
            this.tracker = tracker;
        }
    }
