/*
 * Builds RewardedSkuSignalProvider objects for dependency wiring. create stores providers for the
 * context and the sku string. Each get call queries both and passes them to a new provider; a null
 * sku string is allowed.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class RewardedSkuSignalProviderFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<String> skuProvider;

    /**
     * Private, so instances come only from create.
     */
    private RewardedSkuSignalProviderFactory(Provider<Context> contextProvider, Provider<String> skuProvider) {
        this.contextProvider = contextProvider;
        this.skuProvider = skuProvider;
    }

    public static RewardedSkuSignalProviderFactory create(Provider<Context> contextProvider, Provider<String> skuProvider) {
        return new RewardedSkuSignalProviderFactory(contextProvider, skuProvider);
    }

    @Override
    public final Object get() {
        return new RewardedSkuSignalProvider(this.contextProvider.get(), this.skuProvider.get());
    }
}
