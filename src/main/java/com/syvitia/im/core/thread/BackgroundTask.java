package com.syvitia.im.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Work handed to a bolts Task in the manner of an AsyncTask: call() runs the background step with
 * the parameter given at construction and posts its result to onPostExecute on the main thread;
 * publishProgress posts to onProgressUpdate on the main thread. Subclasses put the background step
 * in doInBackground or in call(Params); the other keeps its default.
 */
public abstract class BackgroundTask<Params, Progress, Result> implements Callable<Result> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Params taskParam;

    public BackgroundTask() {
    }

    public BackgroundTask(Params param) {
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

    public void onPostExecute(Result result) {
    }
}
