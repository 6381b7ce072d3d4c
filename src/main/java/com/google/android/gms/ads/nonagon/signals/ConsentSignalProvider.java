/*
 * Each getSignals call submits a new ConsentInfoCallable to the executor and returns its future;
 * the callable reads this provider's package-visible context field.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class ConsentSignalProvider implements SignalProvider<ConsentSignal> {
    final Context context;
    private final ListeningExecutorService executor;

    /**
     * Package-private constructor, so instances come from ConsentSignalProviderFactory or other
     * classes in this package.
     */
    ConsentSignalProvider(Context context, ListeningExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<ConsentSignal> getSignals() {
        return this.executor.submitListenableCallable(new ConsentInfoCallable(this));
    }
}
