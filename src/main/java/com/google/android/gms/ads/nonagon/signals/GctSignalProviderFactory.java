/*
 * Builds GctSignalProvider objects for dependency wiring: create stores an executor provider, and
 * each get call fetches an executor and wraps it in a new provider.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class GctSignalProviderFactory implements Factory {
	private final Provider<ListeningExecutorService> executorProvider;

    /**
     * Private, so instances come only from create.
     */
    private GctSignalProviderFactory(Provider<ListeningExecutorService> executorProvider) {
        this.executorProvider = executorProvider;
    }

    public static GctSignalProviderFactory create(Provider<ListeningExecutorService> executorProvider) {
        return new GctSignalProviderFactory(executorProvider);
    }

    @Override
    public final Object get() {
        return new GctSignalProvider(this.executorProvider.get());
    }
}
