/*
 * Factory that wraps the current AdRenderer2 in a CachingAdapterLoader, typed as a loader for
 * mediation adapters with synchronized rewarded video listeners. Each get call first asks the
 * renderer provider and then constructs a new loader, so two calls give two distinct loader
 * objects.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.nonagon.render.AdRenderer2;
import com.google.android.gms.ads.nonagon.render.CachingAdapterLoader;
import com.google.android.gms.ads.nonagon.render.RenderedAdapterLoader;
import com.google.android.gms.ads.nonagon.render.SynchronizedRewardedVideoListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class LegacyRenderAdapterProvider implements Factory {
    private final ComponentContext component;
    private final Provider<AdRenderer2> rendererProvider;
    public LegacyRenderAdapterProvider(ComponentContext component, Provider<AdRenderer2> rendererProvider) {
        this.component = component;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public final Object get() {
        AdRenderer2 renderer2 = rendererProvider.get();
        // A freshly constructed object is never null, so checkNotNull cannot fail here; the cast
        // gives the loader its adapter and listener types.
        return (RenderedAdapterLoader<IMediationAdapter, SynchronizedRewardedVideoListener>) Preconditions.checkNotNull(new CachingAdapterLoader(renderer2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
