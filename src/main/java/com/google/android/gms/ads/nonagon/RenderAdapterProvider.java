/*
 * Factory that wraps the current AdRenderer2 in a MediationAdapterFactory, typed as a loader for
 * mediation adapters with synchronized mediation adapter listeners. It has the same shape as
 * LegacyRenderAdapterProvider but uses a different loader class and listener type. Each get call
 * asks the renderer provider again and builds a new loader.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.nonagon.render.AdRenderer2;
import com.google.android.gms.ads.nonagon.render.MediationAdapterFactory;
import com.google.android.gms.ads.nonagon.render.RenderedAdapterLoader;
import com.google.android.gms.ads.nonagon.render.SynchronizedMediationAdapterListener;
import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Preconditions;
import com.google.android.gms.internal.ads.Provider;

public final class RenderAdapterProvider implements Factory {
    private final ComponentContext component;
    private final Provider<AdRenderer2> rendererProvider;
    public RenderAdapterProvider(ComponentContext component, Provider<AdRenderer2> rendererProvider) {
        this.component = component;
        this.rendererProvider = rendererProvider;
    }

    @Override
    public final Object get() {
        AdRenderer2 renderer2 = (AdRenderer2) this.rendererProvider.get();
        // A freshly constructed object is never null, so checkNotNull cannot fail here; the cast
        // fixes the loader's adapter and listener types.
        return (RenderedAdapterLoader<IMediationAdapter, SynchronizedMediationAdapterListener>) Preconditions.checkNotNull(new MediationAdapterFactory(renderer2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
