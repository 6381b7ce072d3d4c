/*
 * Supplies the ad size signal once the device bundle signal future completes, by applying
 * AdSizeFunction to its result on the direct executor. The function reads targeting and context
 * from this provider's package-visible fields, so these must be set before getSignals runs.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableExecutors;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public final class AdSizeSignalProvider
    implements SignalProvider<AdSizeSignal> {

    private final SignalProvider<DeviceBundleFiller> signalsProvider;

    final TransactionRequest targeting;

    /**
     * AdSizeFunction reads this context to get resources and display metrics.
     */
    Context context;

    public AdSizeSignalProvider(CachedProvider<DeviceBundleFiller> signalsProvider2, TransactionRequest targeting2, Context context2) {
        this.signalsProvider = signalsProvider2;
        this.targeting = targeting2;
        this.context = context2;
    }

    @Override
    public final ListenableFuture<AdSizeSignal> getSignals() {
        return FutureUtils.transform(this.signalsProvider.getSignals(), new AdSizeFunction(this), ListenableExecutors.directExecutor);
    }
}
