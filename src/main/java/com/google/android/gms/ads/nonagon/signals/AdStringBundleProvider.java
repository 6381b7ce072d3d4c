/*
 * Turns an asynchronously produced string into a bundle filler. When the string future completes,
 * MessageBundleFunction wraps the string in a MessageBundleWriter, and that transform runs on the
 * given executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AdStringBundleProvider
    implements SignalProvider<BundleFiller> {

    private final ListenableFuture<String> stringProvider;

    private final Executor executor;

    public AdStringBundleProvider(ListenableFuture<String> stringProvider2, Executor executor2) {
        this.stringProvider = stringProvider2;
        this.executor = executor2;
    }

    @Override
    public final ListenableFuture<BundleFiller> getSignals() {
        // The resulting filler later writes the string under the "ms" key.
        return FutureUtils.transformAsync(this.stringProvider, MessageBundleFunction.instance, this.executor);
    }
}
