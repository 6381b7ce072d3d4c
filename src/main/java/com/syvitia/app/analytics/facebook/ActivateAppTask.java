/*
 * Stateless Runnable, queued once by FbEventTracker.init, that activates Facebook app event
 * logging and logs any failure instead of throwing it.
 */
package com.syvitia.app.analytics.facebook;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;

final class ActivateAppTask implements Runnable {

    public static final ActivateAppTask INSTANCE = new ActivateAppTask();

    @Override
    public final void run() {
        try {
            // The cast throws ClassCastException unless mContext is an Application; the catch
            // below logs that case too.
            AppEventsLogger.activateApp((Application) ModuleManager.getInstance().mContext);
        } catch (Throwable e) {
            Logger.error("Fb", e.toString());
        }
    }
}
