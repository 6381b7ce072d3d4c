package com.syvitia.android.gamelive.ui.share;

import java.util.concurrent.Callable;

/**
 * Holds its arguments so LiveShareActivity$2.retry runs only when call() is invoked, on whichever
 * thread invokes it.
 */
final class LiveShareRetryTask implements Callable {
    private final LiveShareActivity$2 activity;
    private final String query;
    private final String key;
    private final int code;

    public LiveShareRetryTask(final LiveShareActivity$2 livesharea2, String query, final String key, final int code) {
        this.activity = livesharea2;
        this.query = query;
        this.key = key;
        this.code = code;
    }

    @Override
    public Object call() {
        return LiveShareActivity$2.retry(this.activity, this.query, this.key, this.code);
    }
}
