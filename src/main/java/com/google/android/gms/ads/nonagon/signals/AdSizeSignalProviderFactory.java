/*
 * Dependency factory that builds a new AdSizeSignalProvider on each get call. It pulls the cached
 * device signal provider, the transaction request and the context from their suppliers. Instances
 * are made only through create, which just stores the three suppliers, so nothing is fetched until
 * get runs.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.DependencyProvider;
import com.google.android.gms.internal.ads.DependencyFactory;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public final class AdSizeSignalProviderFactory
    implements DependencyFactory {

    private final DependencyProvider<CachedProvider<DeviceBundleFiller>> signalsProvider;
    private final DependencyProvider<TransactionRequest> targetingSupplier;
    private final DependencyProvider<Context> contextSupplier;

    private AdSizeSignalProviderFactory(DependencyProvider<CachedProvider<DeviceBundleFiller>> signalsProvider2, DependencyProvider<TransactionRequest> targetingSupplier2, DependencyProvider<Context> contextSupplier2) {
        this.signalsProvider = signalsProvider2;
        this.targetingSupplier = targetingSupplier2;
        this.contextSupplier = contextSupplier2;
    }

    public static AdSizeSignalProviderFactory create(DependencyProvider<CachedProvider<DeviceBundleFiller>> signalsProvider2, DependencyProvider<TransactionRequest> targetingSupplier2, DependencyProvider<Context> contextSupplier2) {
        return new AdSizeSignalProviderFactory(signalsProvider2, targetingSupplier2, contextSupplier2);
    }

    @Override
    public final Object get() {
        // Each call queries all three suppliers anew, so the returned provider holds whatever they
        // yield at that moment. It is returned as Object to fit the DependencyFactory contract.
        return new AdSizeSignalProvider(this.signalsProvider.get(), this.targetingSupplier.get(), this.contextSupplier.get());
    }
}
