/*
 * Provider-backed factory: each get call pulls a component, a config builder and ad components
 * from its three providers and returns a new BundleAdRenderer built from them.
 */
package com.google.android.gms.ads.nonagon.render;

import com.google.android.gms.ads.nonagon.NonagonComponent;
import com.google.android.gms.ads.nonagon.ad.config.AdComponentConfig;
import com.google.android.gms.ads.nonagon.ad.d.AdComponents;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class BundleAdRendererFactory implements Factory {
    private final Provider<NonagonComponent> requestBuilderProvider;
    private final Provider<AdComponentConfig.Builder> requestDataProvider;
    private final Provider<AdComponents> targetingBuilderProvider;

    public BundleAdRendererFactory(Provider<NonagonComponent> requestBuilderProvider, Provider<AdComponentConfig.Builder> requestDataProvider, Provider<AdComponents> targetingBuilderProvider) {
        this.requestBuilderProvider = requestBuilderProvider;
        this.requestDataProvider = requestDataProvider;
        this.targetingBuilderProvider = targetingBuilderProvider;
    }

    @Override
    public final Object get() {
        // The providers are queried on every call, so whether two renderers share these objects
        // depends on how each provider is scoped.
        return new BundleAdRenderer(this.requestBuilderProvider.get(), this.requestDataProvider.get(), this.targetingBuilderProvider.get());
    }
}
