/*
 * Gathers network signals asynchronously by submitting a NetworkInfoTask to the injected executor.
 * The task reads the package-private context to reach the telephony and connectivity services.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class NetworkInfoProvider implements SignalProvider<NetworkBundleFiller> {
    private final ListeningExecutorService executor;
    final Context context;

    public NetworkInfoProvider(ListeningExecutorService executor, Context context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final ListenableFuture<NetworkBundleFiller> getSignals() {
        // A new task runs on each call, and nothing is cached between requests.
        return this.executor.submitListenableCallable(new NetworkInfoTask(this));
    }
}
