/*
 * Supplies a GctBundleSignal asynchronously by submitting the shared GctSignalCallable.instance to
 * the executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class GctSignalProvider implements SignalProvider<GctBundleSignal> {
	private final ListeningExecutorService executor;

    public GctSignalProvider(ListeningExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<GctBundleSignal> getSignals() {
        // Each call submits the same callable, so the gct value is read anew every time.
        return executor.submitListenableCallable(GctSignalCallable.instance);
    }
}
