package com.syvitia.im.core.task;

import android.content.Context;

import com.syvitia.im.core.account.Bootstrap;

import java.util.concurrent.Callable;

/**
 * Loads the app-level core manager in the background at start-up, so its update check and
 * start-page fetch are hooked to login and sync events from the first launch on.
 */
public final class AppInitTask implements Callable<Object> {

    /**
     * The application, which the core already holds; kept for the task's lifetime only.
     */
    private final Context context;

    public AppInitTask(Context context) {
        this.context = context;
    }

    @Override
    public Object call() {
        Bootstrap.getInstance();
        return null;
    }
}
