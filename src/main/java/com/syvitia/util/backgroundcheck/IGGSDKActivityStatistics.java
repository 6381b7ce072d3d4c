/*
 * Keeps one process-wide instance whose count rises on each started activity and falls on each
 * stopped one. When one activity opens another, the new one starts before the old one stops, so
 * the count goes 1, 2, 1 and never touches zero during the switch. Only onActivityStarted and
 * onActivityStopped change state.
 */
package com.syvitia.util.backgroundcheck;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started (visible) activities, so a count above zero means the app is in the
 * foreground. It counts once registered with Application.registerActivityLifecycleCallbacks.
 */
public final class IGGSDKActivityStatistics implements Application.ActivityLifecycleCallbacks {

    private static final IGGSDKActivityStatistics instance = new IGGSDKActivityStatistics();

    /**
     * Can be read from any thread; it is written only by the lifecycle callbacks below.
     */
    public volatile int count;

    private IGGSDKActivityStatistics() {
    }

    public static IGGSDKActivityStatistics getInstance() {
        return instance;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        count++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count at zero or above, for example when an activity that started before
        // registration later stops.
        if (count > 0) {
            count--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
