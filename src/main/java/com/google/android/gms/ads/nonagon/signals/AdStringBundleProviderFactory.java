/*
 * Dependency factory that produces an AdStringBundleProvider on each get call from a supplied
 * string future and executor. The constructor is private, so create is the way to build it.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.internal.ads.DependencyProvider;
import com.google.android.gms.internal.ads.DependencyFactory;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AdStringBundleProviderFactory
    implements DependencyFactory {

    private final DependencyProvider<ListenableFuture<String>> stringProviderSupplier;
    private final DependencyProvider<Executor> executorSupplier;

    private AdStringBundleProviderFactory(DependencyProvider<ListenableFuture<String>> stringProviderSupplier2, DependencyProvider<Executor> executorSupplier2) {
        this.stringProviderSupplier = stringProviderSupplier2;
        this.executorSupplier = executorSupplier2;
    }

    public static AdStringBundleProviderFactory create(DependencyProvider<ListenableFuture<String>> stringProviderSupplier2, DependencyProvider<Executor> executorSupplier2) {
        return new AdStringBundleProviderFactory(stringProviderSupplier2, executorSupplier2);
    }

    @Override
    public final Object get() {
        // Both suppliers are read on each call. If the string supplier returns the same future
        // each time, successive providers share it.
        return new AdStringBundleProvider(this.stringProviderSupplier.get(), this.executorSupplier.get());
    }
}
