/*
 * Builds ExtraBundleSignalProvider objects for dependency wiring. create stores providers for the
 * executor and the extras bundle. Each get call queries both and passes the results to a new
 * provider, so the provider holds whatever executor and extras were current then.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class ExtraBundleSignalProviderFactory implements Factory {
    private final Provider<ListeningExecutorService> executorProvider;
    private final Provider<Bundle> extrasProvider;

    /**
     * Private, so instances come only from create.
     */
    private ExtraBundleSignalProviderFactory(Provider<ListeningExecutorService> executorProvider, Provider<Bundle> extrasProvider) {
        this.executorProvider = executorProvider;
        this.extrasProvider = extrasProvider;
    }

    public static ExtraBundleSignalProviderFactory create(Provider<ListeningExecutorService> executorProvider, Provider<Bundle> extrasProvider) {
        return new ExtraBundleSignalProviderFactory(executorProvider, extrasProvider);
    }

    @Override
    public final Object get() {
        // Both providers are queried on every call; a null extras bundle is passed through
        // unchanged.
        return new ExtraBundleSignalProvider(this.executorProvider.get(), this.extrasProvider.get());
    }
}
