package com.syvitia.android.gamelive.ui.share;

import com.appsflyer.CreateOneLinkHttpTask;

import java.util.concurrent.Callable;

/**
 * Holds its arguments so the share link listener's onResponse runs only when call() is invoked, on whichever
 * thread invokes it.
 */
final class LiveShareQueryTask implements Callable {
    private final CreateOneLinkHttpTask.ResponseListener activity;
    private final String query;
    private final String key;
    private final int code;

    public LiveShareQueryTask(final CreateOneLinkHttpTask.ResponseListener listener, String query, final String key, final int code) {
        this.activity = listener;
        this.query = query;
        this.key = key;
        this.code = code;
    }

    @Override
    public Object call() {
        this.activity.onResponse(this.query);
        return null;
    }
}
