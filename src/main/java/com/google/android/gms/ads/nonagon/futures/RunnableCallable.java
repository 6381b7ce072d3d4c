/*
 * Adapts a ThrowingRunnable to a Callable so it can be submitted where a value is expected; the
 * result is always null, and exceptions from run propagate out of call.
 */
package com.google.android.gms.ads.nonagon.futures;

import com.google.android.gms.ads.nonagon.futures.TaskChainer.ThrowingRunnable;

import java.util.concurrent.Callable;

public final class RunnableCallable implements Callable<Object> {
    private final ThrowingRunnable runnable;

    @Override
    public final Object call() throws Exception {
        this.runnable.run();
        return null;
    }

    public RunnableCallable(ThrowingRunnable runnable) {
        this.runnable = runnable;
    }
}
