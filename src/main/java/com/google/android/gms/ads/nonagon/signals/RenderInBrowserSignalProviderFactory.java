/*
 * Builds RenderInBrowserSignalProvider objects for dependency wiring. create stores providers for
 * the executor and the render settings. Each get call queries both and passes them to a new
 * provider, so the provider holds the values current at that call.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;
import com.google.android.gms.internal.ads.RenderInBrowserSettings;

public final class RenderInBrowserSignalProviderFactory implements Factory {
    private final Provider<ListeningExecutorService> executorProvider;
    private final Provider<RenderInBrowserSettings> settingsProvider;

    /**
     * Private, so instances come only from create.
     */
    private RenderInBrowserSignalProviderFactory(Provider<ListeningExecutorService> executorProvider, Provider<RenderInBrowserSettings> settingsProvider) {
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
    }

    public static RenderInBrowserSignalProviderFactory create(Provider<ListeningExecutorService> executorProvider, Provider<RenderInBrowserSettings> settingsProvider) {
        return new RenderInBrowserSignalProviderFactory(executorProvider, settingsProvider);
    }

    @Override
    public final Object get() {
        // The settings provider may return null, which the resulting signal treats as writing
        // nothing.
        return new RenderInBrowserSignalProvider(this.executorProvider.get(), this.settingsProvider.get());
    }
}
