/*
 * Builds an AdSignalProviderFactory from a proxy holder, a listening executor and a context. Each
 * of these is drawn from its instance provider only when get runs.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.e.ProxyHolder;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.InstanceFactory;
import com.google.android.gms.internal.ads.InstanceProvider;

public final class SignalParamsFactory implements InstanceFactory {
    private final InstanceProvider<ProxyHolder> proxyHolder;
    private final InstanceProvider<ListeningExecutorService> executor;
    private final InstanceProvider<Context> context;

    private SignalParamsFactory(InstanceProvider<ProxyHolder> proxyHolder, InstanceProvider<ListeningExecutorService> executor,
                                InstanceProvider<Context> context) {
        this.proxyHolder = proxyHolder;
        this.executor = executor;
        this.context = context;
    }

    /**
     * This is the only way to create the factory, since the constructor is private. The argument
     * order matches the field order.
     */
    public static SignalParamsFactory create(InstanceProvider<ProxyHolder> proxyHolder,
                                             InstanceProvider<ListeningExecutorService> executor, InstanceProvider<Context> context) {
        return new SignalParamsFactory(proxyHolder, executor, context);
    }

    @Override
    public final Object get() {
        // Every call creates a new AdSignalProviderFactory, reading the providers in proxy,
        // executor, context order to match its constructor.
        return new AdSignalProviderFactory((ProxyHolder) this.proxyHolder.get(),
                                           (ListeningExecutorService) this.executor.get(), (Context) this.context.get());
    }
}
