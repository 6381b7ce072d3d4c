/*
 * Dependency-injection factory for MediationAdapterLoader: create captures four providers, and
 * each get call asks each provider for a value and builds a new loader. The type parameters only
 * carry the ad, adapter and listener types through to the loader.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class MediationAdapterLoaderFactory<AdT, AdapterT, ListenerT extends AdLoadListenerRegistrar> implements Factory {
    private final Provider<com.google.android.gms.ads.nonagon.futures.TaskChainer> signalManagerProvider;
    private final Provider<ListeningExecutorService> schedulerProvider;
    private final Provider<RenderedAdapterLoader<AdapterT, ListenerT>> adapterFactoryProvider;
    private final Provider<AdRenderStep<AdT, AdapterT, ListenerT>> renderStepProvider;

    /**
     * Private, so instances come only from the static create method, which infers the generic
     * types from its provider arguments.
     */
    private MediationAdapterLoaderFactory(Provider<com.google.android.gms.ads.nonagon.futures.TaskChainer> signalManagerProvider, Provider<ListeningExecutorService> schedulerProvider, Provider<RenderedAdapterLoader<AdapterT, ListenerT>> adapterFactoryProvider, Provider<AdRenderStep<AdT, AdapterT, ListenerT>> renderStepProvider) {
        this.signalManagerProvider = signalManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.adapterFactoryProvider = adapterFactoryProvider;
        this.renderStepProvider = renderStepProvider;
    }

    public static <AdT, AdapterT, ListenerT extends AdLoadListenerRegistrar> MediationAdapterLoaderFactory<AdT, AdapterT, ListenerT> create(Provider<com.google.android.gms.ads.nonagon.futures.TaskChainer> signalManagerProvider, Provider<ListeningExecutorService> schedulerProvider, Provider<RenderedAdapterLoader<AdapterT, ListenerT>> adapterFactoryProvider, Provider<AdRenderStep<AdT, AdapterT, ListenerT>> renderStepProvider) {
        return new MediationAdapterLoaderFactory<>(signalManagerProvider, schedulerProvider, adapterFactoryProvider, renderStepProvider);
    }

    @Override
    public final Object get() {
        // Arguments follow the loader constructor's order: task chainer, scheduler, adapter
        // loader, render step. Providers are queried again on each get, so sharing depends on
        // their scoping.
        return new MediationAdapterLoader<>(this.signalManagerProvider.get(), this.schedulerProvider.get(), this.adapterFactoryProvider.get(), this.renderStepProvider.get());
    }
}
