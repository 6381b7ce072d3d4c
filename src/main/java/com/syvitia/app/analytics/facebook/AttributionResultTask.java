/*
 * Hands a first-launch deep link to the caller's ResultCallback. AppsFlyerTracker runs it on the
 * UI thread, and a null callback makes it do nothing.
 */
package com.syvitia.app.analytics.facebook;

import com.syvitia.app.tracking.ResultCallback;

import java.util.concurrent.Callable;

final class AttributionResultTask implements Callable {
    private final ResultCallback callback;
    private final String deepLink;

    public AttributionResultTask(ResultCallback callback, String deepLink) {
        this.callback = callback;
        this.deepLink = deepLink;
    }

    @Override public final Object call() {
        if (callback != null){
            callback.onResult(deepLink);
        }
        return null;
    }
}
