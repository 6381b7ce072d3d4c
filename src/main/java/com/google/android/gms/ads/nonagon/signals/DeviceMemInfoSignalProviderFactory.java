/*
 * Builds DeviceMemInfoSignalProvider objects for dependency wiring: create stores an executor
 * provider, and each get call fetches an executor from it and wraps it in a new provider.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class DeviceMemInfoSignalProviderFactory implements Factory {
    private final Provider<ListeningExecutorService> executorProvider;
    
    /**
     * Private, so instances come only from create.
     */
    private DeviceMemInfoSignalProviderFactory(Provider<ListeningExecutorService> executorProvider) {
        this.executorProvider = executorProvider;
    }
    
    public static DeviceMemInfoSignalProviderFactory create(Provider<ListeningExecutorService> executorProvider) {
        return new DeviceMemInfoSignalProviderFactory(executorProvider);
    }
    
    @Override
    public final Object get() {
        // A new provider object is built on every call, using whatever executor the provider
        // returns at that moment.
        return new DeviceMemInfoSignalProvider(this.executorProvider.get());
    }
}
