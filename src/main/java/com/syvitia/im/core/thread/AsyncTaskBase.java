package com.syvitia.im.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Work handed to a bolts Task: call() runs the background step with the parameter given at
 * construction, then posts the result to the main thread and returns it. The app's tasks name the
 * two steps differently, so each has a chain of names: the background step is doInBackground,
 * whose default runs runInBackground; the main-thread step is onPostExecute, whose default runs
 * onResult, whose default runs onUI. A subclass overrides one name of each.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> implements Callable<Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Params taskParam;

    public AsyncTaskBase() {
    }

    public AsyncTaskBase(Params param) {
        this.taskParam = param;
    }

    @Override
    public Result call() throws Exception {
        final Result result = doInBackground(taskParam);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onPostExecute(result);
            }
        });
        return result;
    }

    public Result doInBackground(Params param) {
        return runInBackground(param);
    }

    public Result runInBackground(Params param) {
        return null;
    }

    /**
     * Runs on the main thread with what the background step returned.
     */
    public void onPostExecute(Result result) {
        onResult(result);
    }

    public void onResult(Result result) {
        onUI(result);
    }

    public void onUI(Result result) {
    }
}
