/*
 * Dependency factory that creates a TargetingBundleProvider on each get call from the supplied
 * transaction request. create is the only way to construct it.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.DependencyProvider;
import com.google.android.gms.internal.ads.DependencyFactory;
import com.google.android.gms.ads.nonagon.transaction.TransactionRequest;

public final class TargetingBundleProviderFactory
    implements DependencyFactory {

    private final DependencyProvider<TransactionRequest> targetingSupplier;

    private TargetingBundleProviderFactory(DependencyProvider<TransactionRequest> targetingSupplier2) {
        this.targetingSupplier = targetingSupplier2;
    }

    public static TargetingBundleProviderFactory create(DependencyProvider<TransactionRequest> targetingSupplier2) {
        return new TargetingBundleProviderFactory(targetingSupplier2);
    }

    @Override
    public final Object get() {
        // The request is fetched on each call, so each provider holds whichever request the
        // supplier returns at that moment.
        return new TargetingBundleProvider(this.targetingSupplier.get());
    }
}
