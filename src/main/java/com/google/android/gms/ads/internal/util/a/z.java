/*
 * Future that is already failed when it is built. It reports done and never cancelled, and it
 * refuses cancellation. Each get, with or without a timeout, throws an ExecutionException wrapping
 * the given cause at once, without waiting. Listeners go to the ab held in cBU, on which AL is
 * called in the constructor, before any listener can be added.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

@da
public final class z<T> implements c<T> {
    private final Throwable cause;
    private final ab cBU;

    z(Throwable cause) {
        this.cause = cause;
        ab executionList = new ab();
        this.cBU = executionList;
        executionList.AL();
    }

    @Override
    public final void a(Runnable runnable, Executor executor) {
        this.cBU.a(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final T get() throws ExecutionException {
        throw new ExecutionException(this.cause);
    }

    @Override
    public final T get(long timeout, TimeUnit timeUnit) throws ExecutionException {
        throw new ExecutionException(this.cause);
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}
