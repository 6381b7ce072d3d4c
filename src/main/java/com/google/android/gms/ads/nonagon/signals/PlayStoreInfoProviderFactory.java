/*
 * Builds a PlayStoreInfoProvider on demand from an executor provider and a context provider.
 * Unlike the sibling factories, its constructor is public and it has no static create method.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.InstanceFactory;
import com.google.android.gms.internal.ads.InstanceProvider;

public final class PlayStoreInfoProviderFactory implements InstanceFactory {
    private final InstanceProvider<ListeningExecutorService> executor;
    private final InstanceProvider<Context> context;

    public PlayStoreInfoProviderFactory(InstanceProvider<ListeningExecutorService> executor,
                                        InstanceProvider<Context> context) {
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final Object get() {
        // Both providers are read afresh on each call, producing a new provider instance.
        return new PlayStoreInfoProvider((ListeningExecutorService) this.executor.get(),
                                         (Context) this.context.get());
    }
}
