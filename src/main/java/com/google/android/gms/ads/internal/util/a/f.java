/*
 * Base executor service in which every submitted task is an ad, so the returned futures support
 * listeners; subclasses supply execute, which AbstractExecutorService calls with the ad built by
 * newTaskFor.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RunnableFuture;

@da
public abstract class f extends AbstractExecutorService implements d {
    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new ad(runnable, value);
    }

    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new ad(callable);
    }

    @Override
    public final c<?> f(Runnable runnable) throws RejectedExecutionException {
        // The cast holds because super.submit returns the ad from newTaskFor; this calls
        // super.submit rather than submit, which now forwards here and would recurse.
        return (c) super.submit(runnable);
    }

    @Override
    public final <T> c<T> c(Callable<T> callable) throws RejectedExecutionException {
        return (c) super.submit(callable);
    }

    @Override
    public Future submit(Callable task) {
        return this.c(task);
    }

    @Override
    public Future submit(Runnable task) {
        return this.f(task);
    }
}
