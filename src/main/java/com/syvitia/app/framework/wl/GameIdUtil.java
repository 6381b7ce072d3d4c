package com.syvitia.app.framework.wl;

import android.app.Activity;

import com.syvitia.app.framework.ActivityHelper;

/**
 * Holds the app's activity hooks, which the app sets at start-up, for the framework classes that
 * cannot reach the app's own screens.
 */
public final class GameIdUtil {
    public static ActivityHelper activityCallbacks;

    /**
     * False while no hooks are set, so dialogs show.
     */
    public static boolean shouldSuppressDialog(Activity activity) {
        return activityCallbacks != null && activityCallbacks.shouldSkipActivity(activity);
    }

    public static void startEmailVerify(Activity activity) {
        if (activityCallbacks != null) {
            activityCallbacks.onActivityEnter(activity);
        }
    }
}
