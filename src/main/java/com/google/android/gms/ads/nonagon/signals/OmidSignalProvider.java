/*
 * Supplies an OmidSignal asynchronously: each getSignals call submits a new OmidSignalCallable,
 * given this provider, to the executor. The callable reads the context and allowed formats from
 * this object.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

import java.util.Set;

public final class OmidSignalProvider implements SignalProvider<OmidSignal> {
    private final ListeningExecutorService executor;
    /**
     * Package-private so OmidSignalCallable can pass it to the ad reporter.
     */
    final Context context;
    /**
     * Checked by OmidSignalCallable for the rewarded, interstitial, native and banner formats.
     */
    final Set<String> allowedFormats;
    
    public OmidSignalProvider(ListeningExecutorService executor, Context context, Set<String> allowedFormats) {
        this.executor = executor;
        this.context = context;
        this.allowedFormats = allowedFormats;
    }
    
    @Override
    public final ListenableFuture<OmidSignal> getSignals() {
        return this.executor.submitListenableCallable(new OmidSignalCallable(this));
    }
}
