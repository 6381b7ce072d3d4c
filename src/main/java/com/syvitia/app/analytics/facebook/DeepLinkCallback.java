package com.syvitia.app.analytics.facebook;

import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.syvitia.app.tracking.ResultCallback;

final class DeepLinkCallback implements AppLinkData.CompletionHandler {

    private final ResultCallback callback;

    public DeepLinkCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback fires only when link data and its target URI are both non-null. Otherwise nothing is
     * reported.
     */
    @Override
    public final void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            Log.d("FbEventTrace", "init: " + appLinkData.getTargetUri());
            callback.onResult(appLinkData.getTargetUri().toString());
        }
    }
}
