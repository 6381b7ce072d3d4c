package com.syvitia.im.core.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * An AsyncTaskBase whose background step may also be written as call(Params), and which can post
 * progress: publishProgress posts to onProgressUpdate on the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BackgroundTask() {
    }

    public BackgroundTask(Params param) {
        super(param);
    }

    @Override
    public Result runInBackground(Params param) {
        return call(param);
    }

    public Result call(Params param) {
        return null;
    }

    public final void publishProgress(final Progress progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(progress);
            }
        });
    }

    public void onProgressUpdate(Progress progress) {
    }
}
