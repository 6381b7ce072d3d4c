/*
 * Supplies a RenderInBrowserSignal asynchronously: each getSignals call submits a new
 * RenderInBrowserSignalCallable, given this provider, to the executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.RenderInBrowserSettings;

public final class RenderInBrowserSignalProvider implements SignalProvider<RenderInBrowserSignal> {
    private final ListeningExecutorService executor;
    /**
     * Package-private so RenderInBrowserSignalCallable can read it; null is allowed and leads to
     * an empty signal.
     */
    final RenderInBrowserSettings settings;
    
    public RenderInBrowserSignalProvider(ListeningExecutorService executor, RenderInBrowserSettings settings) {
        this.executor = executor;
        this.settings = settings;
    }
    
    @Override
    public final ListenableFuture<RenderInBrowserSignal> getSignals() {
        return this.executor.submitListenableCallable(new RenderInBrowserSignalCallable(this));
    }
}
