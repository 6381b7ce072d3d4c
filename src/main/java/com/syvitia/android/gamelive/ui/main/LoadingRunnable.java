package com.syvitia.android.gamelive.ui.main;

/**
 * Runnable wrapper that starts the app on the given loading activity when it runs.
 */
final class LoadingRunnable implements Runnable {
    private final LoadingActivity activity;

    public LoadingRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startApp();
    }
}
