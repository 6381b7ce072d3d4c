// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** An executor service whose submitted tasks give listenable futures. */
public class ListeningExecutorService extends AbstractExecutorService {
    private final java.util.concurrent.Executor delegate;
    private volatile boolean shutdown;

    public ListeningExecutorService(java.util.concurrent.Executor delegate) {
        this.delegate = delegate;
    }

    public <T> ListenableFuture<T> submitListenableCallable(final Callable<T> task) {
        final FutureUtils.Settable<T> result = new FutureUtils.Settable<>();
        delegate.execute(new Runnable() {
            @Override
            public void run() {
                if (result.isDone()) return;
                try {
                    result.set(task.call());
                } catch (Throwable t) {
                    result.setException(t);
                }
            }
        });
        return result;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }

    @Override
    public void shutdown() {
        shutdown = true;
        if (delegate instanceof ExecutorService) ((ExecutorService) delegate).shutdown();
    }

    @Override
    public java.util.List<Runnable> shutdownNow() {
        shutdown();
        return delegate instanceof ExecutorService ? ((ExecutorService) delegate).shutdownNow() : new java.util.ArrayList<Runnable>();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isTerminated() {
        return shutdown && (!(delegate instanceof ExecutorService) || ((ExecutorService) delegate).isTerminated());
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        return !(delegate instanceof ExecutorService) || ((ExecutorService) delegate).awaitTermination(timeout, unit);
    }
}
