/*
 * Builds an ap renderer from four injected providers each time get is called. The constructor only
 * stores the providers; get reads one value from each and passes them to the ap constructor. zw.f
 * then checks the new object against null with the given message, and the result is cast to
 * render.a. Nothing is cached, so every call constructs a separate ap around whatever the
 * providers return at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.nonagon.render.an;
import com.google.android.gms.ads.nonagon.render.ap;
import com.google.android.gms.ads.nonagon.render.q;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class RendererProvider implements zq {
    private final aab<com.google.android.gms.ads.nonagon.b.a.a> configProvider;
    private final aab<com.google.android.gms.ads.internal.util.a.d> utilProvider;
    private final aab<q> renderContextProvider;
    private final aab<an> viewProvider;

    public RendererProvider(aab<com.google.android.gms.ads.nonagon.b.a.a> configProvider,
                            aab<com.google.android.gms.ads.internal.util.a.d> utilProvider,
                            aab<q> renderContextProvider, aab<an> viewProvider) {
        this.configProvider = configProvider;
        this.utilProvider = utilProvider;
        this.renderContextProvider = renderContextProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public final Object get() {
        aab<com.google.android.gms.ads.nonagon.b.a.a> configProvider = this.configProvider;
        aab<com.google.android.gms.ads.internal.util.a.d> utilProvider = this.utilProvider;
        aab<q> renderContextProvider = this.renderContextProvider;
        aab<an> viewProvider = this.viewProvider;
        // Each provider is asked exactly once per get, in the order config, util, render context,
        // view.
        com.google.android.gms.ads.nonagon.b.a.a taskChainer = configProvider.get();
        com.google.android.gms.ads.internal.util.a.d executorService = utilProvider.get();
        q rewardedRenderer = renderContextProvider.get();
        an signalCollector = viewProvider.get();
        // ap takes the an value third and the q value fourth, the reverse of the order they were
        // read in; keep this argument order if the ap constructor changes.
        return (com.google.android.gms.ads.nonagon.render.a) zw.f(new ap<>(taskChainer, executorService, signalCollector, rewardedRenderer),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
