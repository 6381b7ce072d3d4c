/*
 * Supplies an ExtraBundleSignal asynchronously: each getSignals call submits a new
 * ExtraBundleSignalCallable, given this provider, to the executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class ExtraBundleSignalProvider implements SignalProvider<ExtraBundleSignal> {
	private final ListeningExecutorService executor;
    /**
     * Package-private so ExtraBundleSignalCallable can read it; null is allowed.
     */
    final Bundle extras;
    
    public ExtraBundleSignalProvider(ListeningExecutorService executor, Bundle extras) {
        this.executor = executor;
        this.extras = extras;
    }
    
    @Override
    public final ListenableFuture<ExtraBundleSignal> getSignals() {
        return this.executor.submitListenableCallable(new ExtraBundleSignalCallable(this));
    }
}
