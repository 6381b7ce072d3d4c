/*
 * Wraps another signal provider so that its result either arrives within a time limit or becomes
 * null. getSignals calls the delegate, optionally bounds the future with a timeout run on the
 * scheduler, and then maps any failure to a null signal. Callers such as QualitySignalsCollector
 * therefore never see this provider fail and skip its null result.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutSignalProvider<S extends BundleFiller> implements SignalProvider<S> {
    private final SignalProvider<S> delegate;
    /**
     * Zero or negative disables the time limit.
     */
    private final long timeoutMillis;
    private final ScheduledExecutorService scheduler;

    public TimeoutSignalProvider(SignalProvider<S> delegate, long timeoutMillis, ScheduledExecutorService scheduler) {
        this.delegate = delegate;
        this.timeoutMillis = timeoutMillis;
        this.scheduler = scheduler;
    }

    @Override
    public final ListenableFuture<S> getSignals() {
        ListenableFuture<S> signalListenableFuture = delegate.getSignals();
        // For example, 500 fails the future after 500 ms if the delegate is not done, while 0
        // waits on the delegate for as long as it takes.
        if (timeoutMillis > 0) {
            signalListenableFuture = FutureUtils.withTimeout(signalListenableFuture, timeoutMillis, TimeUnit.MILLISECONDS, scheduler);
        }
        // Any failure, a timeout included, turns into a null signal.
        return FutureUtils.catchingAsync(signalListenableFuture, Throwable.class, TimeoutFallback.instance, ListenableExecutors.directExecutor);
    }
}
