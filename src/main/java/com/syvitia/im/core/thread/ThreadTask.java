package com.syvitia.im.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Background work with a main-thread ending, run through a bolts Task on an executor: call() runs
 * doInBackground, then posts onPostExecute with its result, or onCancelled when it threw.
 */
public abstract class ThreadTask<Params, Result> implements Callable<Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Params param;
    private volatile int progress;

    public ThreadTask() {
    }

    public ThreadTask(Params param) {
        this.param = param;
    }

    @Override
    public Result call() throws Exception {
        try {
            final Result result = doInBackground(param);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPostExecute(result);
                }
            });
            return result;
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onCancelled(null);
                }
            });
            throw e;
        }
    }

    public abstract Result doInBackground(Params param) throws Exception;

    protected final void setProgress(int progress) {
        this.progress = progress;
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled(Result result) {
    }
}
