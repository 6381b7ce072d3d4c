/*
 * Builds OmidSignalProvider objects for dependency wiring. create stores providers for the
 * executor, the context and the set of allowed format names. Each get call queries all three and
 * passes the results to a new provider, so the provider holds the values current at that call.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

import java.util.Set;

public final class OmidSignalProviderFactory implements Factory {
    private final Provider<ListeningExecutorService> executorProvider;
    private final Provider<Context> contextProvider;
    private final Provider<Set<String>> formatsProvider;

    /**
     * Private, so instances come only from create.
     */
    private OmidSignalProviderFactory(Provider<ListeningExecutorService> executorProvider, Provider<Context> contextProvider, Provider<Set<String>> formatsProvider) {
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.formatsProvider = formatsProvider;
    }

    public static OmidSignalProviderFactory create(Provider<ListeningExecutorService> executorProvider, Provider<Context> contextProvider, Provider<Set<String>> formatsProvider) {
        return new OmidSignalProviderFactory(executorProvider, contextProvider, formatsProvider);
    }

    @Override
    public final Object get() {
        // The argument order must match the OmidSignalProvider constructor: executor, context,
        // then formats.
        return new OmidSignalProvider(this.executorProvider.get(), this.contextProvider.get(), this.formatsProvider.get());
    }
}
