/*
 * Assembles a NetworkInfoProvider from an executor provider and a context provider, resolving both
 * only when get is called.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.InstanceFactory;
import com.google.android.gms.internal.ads.InstanceProvider;

public final class NetworkInfoProviderFactory implements InstanceFactory {
    private final InstanceProvider<ListeningExecutorService> executor;
    private final InstanceProvider<Context> context;

    private NetworkInfoProviderFactory(InstanceProvider<ListeningExecutorService> executor,
                                       InstanceProvider<Context> context) {
        this.executor = executor;
        this.context = context;
    }

    /**
     * Static creator for the private constructor, and the only way to build the factory from
     * outside.
     */
    public static NetworkInfoProviderFactory create(InstanceProvider<ListeningExecutorService> executor,
            InstanceProvider<Context> context) {
        return new NetworkInfoProviderFactory(executor, context);
    }

    @Override
    public final Object get() {
        // Each call builds a new NetworkInfoProvider from the values its providers return at that
        // moment.
        return new NetworkInfoProvider((ListeningExecutorService) this.executor.get(),
                                       (Context) this.context.get());
    }
}
