package com.syvitia.android.gamelive;

import android.app.Application;

import bolts.g;
import bolts.i;

final class WarmUpContinuation implements g {
    private final Application application;

    public WarmUpContinuation(Application application) {
        this.application = application;
    }

    @Override
    public Object a(i task) throws Exception {
        // Delegates to warmUpWebView, whose null becomes this continuation's result.
        return AppInitializer.warmUpWebView(application, task);
    }
}
