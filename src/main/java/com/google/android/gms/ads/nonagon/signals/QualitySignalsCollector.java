/*
 * Gathers asynchronous signals from a set of providers and applies them to one target object.
 * collectSignals starts every provider at once, optionally attaching a runtime listener to each
 * future. Then, on the given executor, it waits until all futures have finished and asks each
 * non-null filler to write into the object in list order. The returned future yields the same
 * object that was passed in, filled, or fails if any signal future failed.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.AdServices;
import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.util.AdLogger;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.internal.ads.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

public final class QualitySignalsCollector<T> {
    private final Set<SignalProvider<? extends BundleFiller<T>>> signalProviders;
    private final Executor executor;

    public QualitySignalsCollector(Executor executor, Set<SignalProvider<? extends BundleFiller<T>>> signalProviders) {
        this.executor = executor;
        this.signalProviders = signalProviders;
    }

    public final ListenableFuture<T> collectSignals(final T object) {
        // Sized to the provider count, since each provider adds exactly one future.
        final List<ListenableFuture<? extends BundleFiller<T>>> completionList = new ArrayList<>(signalProviders.size());
        for (final SignalProvider<? extends BundleFiller<T>> provider : signalProviders) {
            final ListenableFuture<? extends BundleFiller<T>> signalsFuture = provider.getSignals();
            // The flag is read per provider; the start time is taken after getSignals returns, so
            // work done synchronously inside getSignals is not counted.
            if (ClientFlags.getFlagValues().getValue(FeatureFlags.trackSignalRuntime).booleanValue()) {
                final long startMillis = AdServices.getClock().elapsedRealtime();
                // directExecutor runs the listener on whichever thread completes the future.
                signalsFuture.addListener(new SignalRuntimeListener(provider, startMillis), ListenableExecutors.directExecutor);
            }
            completionList.add(signalsFuture);
        }
        // Once every signal has completed, each non-null filler writes into the object.
        return FutureUtils.whenAllComplete(completionList).call(() -> {
            for (ListenableFuture<? extends BundleFiller<T>> signalsFuture : completionList) {
                try {
                    // whenAllComplete also waits for failed futures, so get does not block here
                    // but throws ExecutionException for a failed one.
                    BundleFiller<T> bundleFiller = signalsFuture.get();
                    // A null result, as produced by TimeoutSignalProvider or
                    // RewardedSkuSignalProvider, means the signal contributes nothing.
                    if (bundleFiller != null) {
                        bundleFiller.fill(object);
                    }
                } catch (InterruptedException | ExecutionException e) {
                    AdLogger.logError("Derive quality signals error.", e);
                    // The first failure ends the loop: fillers earlier in the list have already
                    // written into the object, and later ones are skipped.
                    throw new Exception(e);
                }
            }
            // The caller's own object is returned, so the result is the same reference, not a
            // copy.
            return object;
        }, executor);
    }
}
