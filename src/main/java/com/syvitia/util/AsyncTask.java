package com.syvitia.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * A task whose doInBackground runs on the executor it is given and whose result is handed to
 * onPostExecute on the main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
