/*
 * Wraps NativeBridge.initJni in a Callable so native setup can run as a background task.
 */
package com.syvitia.im.core.api;

import android.content.Context;

import java.util.concurrent.Callable;

final class InitTask implements Callable<Void> {

    private final Context context;

    public InitTask(Context context) {
        this.context = context;
    }

    @Override
    public Void call() throws Exception {
        return NativeBridge.initJni(context);
    }
}
