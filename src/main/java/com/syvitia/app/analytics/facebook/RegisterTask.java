/*
 * Sends a register event with the current user id to AppsFlyer on a background thread, on every
 * run, with no flag or count to limit repeats.
 */
package com.syvitia.app.analytics.facebook;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class RegisterTask implements Callable {
    private final AppsFlyerTracker tracker;

    @Override public final Object call() {

        Logger.e("AfEventTrace", "register");
        final Map<String, Object> eventValue = new HashMap<String, Object>();
        // Needs a logged-in account, since getUserId reads it at run time.
        long uid = tracker.getUserId();
        eventValue.put("userid", uid);
        AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "register", eventValue);

        return null;
    }

    public RegisterTask(AppsFlyerTracker tracker) {
        this.tracker = tracker;
    }
}
