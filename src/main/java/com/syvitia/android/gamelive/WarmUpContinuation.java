/*
 * Bolts continuation that initServices queues one second after startup on the UI thread; it
 * delegates to warmUpWebView with the stored Application.
 */
package com.syvitia.android.gamelive;

import android.app.Application;

import bolts.Continuation;
import bolts.Task;

final class WarmUpContinuation implements Continuation {
    private final Application application;

    public WarmUpContinuation(Application application) {
        this.application = application;
    }

    @Override
    public Object then(Task task) throws Exception {
        return AppInitializer.warmUpWebView(application, task);
    }
}
