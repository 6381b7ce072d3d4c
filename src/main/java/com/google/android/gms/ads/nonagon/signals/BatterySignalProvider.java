/*
 * Produces a BatterySignal asynchronously: each getSignals call submits a fresh BatteryStateReader
 * to the executor and returns its future.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class BatterySignalProvider implements SignalProvider<BatterySignal> {
    private final ListeningExecutorService executor;
    /*package*/ final Context context;

    public BatterySignalProvider(ListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final ListenableFuture<BatterySignal> getSignals() {
        // The reader is handed this provider and reads its context field directly; nothing is
        // cached here, so every call runs a new read.
        return this.executor.submitListenableCallable(new BatteryStateReader(this));
    }
}
