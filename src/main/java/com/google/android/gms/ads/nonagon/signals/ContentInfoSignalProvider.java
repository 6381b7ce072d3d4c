/*
 * Runs a new ContentInfoCallable on the executor for every getSignals call and returns the
 * resulting future; results are not cached here.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class ContentInfoSignalProvider implements SignalProvider<ContentInfoSignal> {
    private final ListeningExecutorService executor;
    /*package*/ final Context context;

    /**
     * The callable reads context straight from this provider, hence the package-visible field.
     */
    public ContentInfoSignalProvider(Context context, ListeningExecutorService executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture<ContentInfoSignal> getSignals() {
        return this.executor.submitListenableCallable(new ContentInfoCallable(this));
    }
}
