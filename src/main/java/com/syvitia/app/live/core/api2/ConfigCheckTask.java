/*
 * Background step run after a successful configure fetch. It fills LiveConfigCache only when
 * nothing is cached yet, then asks the module to preload its ad entries for the activity.
 */
package com.syvitia.app.live.core.api2;

import android.app.Activity;

import com.syvitia.android.aidlbean.response.GetCommConfigureResponse;
import com.syvitia.app.live.core.util.LiveConfigCache;

import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

final class ConfigCheckTask implements Callable<Object> {
    private final ConfigFetchCallback configCallback;
    private final GetCommConfigureResponse configResponse;
    private final WeakReference activityRef;

    @Override
    public final Object call() {
        // An initialised cache keeps its data, and this response is dropped.
        if (!LiveConfigCache.isInited()) {
            LiveConfigCache.setCommConfigure(configResponse);
        }
        // get() returns null once the activity is collected, and showEntries then does nothing.
        configCallback.module.showEntries((Activity) activityRef.get());
        return null;
    }

    public ConfigCheckTask(ConfigFetchCallback configFetchCallback, GetCommConfigureResponse configResponse, WeakReference weakReference) {
        configCallback = configFetchCallback;
        this.configResponse = configResponse;
        activityRef = weakReference;
    }
}
