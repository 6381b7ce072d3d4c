// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): part of the
// small futures library the in-tree ad SDK code runs its steps with.
package com.google.android.gms.ads.internal.util.concurrent;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Runs a task once every one of a list of futures is done, whatever their outcome. */
public class FutureCombiner {
    private final List<? extends ListenableFuture<?>> futures;

    FutureCombiner(List<? extends ListenableFuture<?>> futures) {
        this.futures = futures;
    }

    public <T> ListenableFuture<T> submit(final Callable<T> task, final Executor executor) {
        final FutureUtils.Settable<T> result = new FutureUtils.Settable<>();
        FutureUtils.afterAll(futures, new Runnable() {
            @Override
            public void run() {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            result.set(task.call());
                        } catch (Throwable t) {
                            result.setException(t);
                        }
                    }
                });
            }
        });
        return result;
    }

    /** The same as {@link #submit}; the name other callers use. */
    public <T> ListenableFuture<T> call(Callable<T> task, Executor executor) {
        return submit(task, executor);
    }
}
