/*
 * Builds a new AdComponents.Listeners bundle from thirteen injected providers on each get call.
 * The constructor only stores the providers; get reads every provider exactly once and passes the
 * values positionally to the Listeners constructor, so the order of the get calls must match that
 * constructor's parameter list. The result is the bundle type that the listener classes in this
 * package take in their constructors and forward clicks, app events, touches, MRAID and overlay
 * callbacks to. Nothing is cached between calls.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import com.google.android.gms.ads.internal.b_2;
import com.google.android.gms.ads.nonagon.ad.d.p;
import com.google.android.gms.ads.nonagon.ad.d.v;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.abx;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.Executor;

public final class ListenersProvider implements zq {
    private final aab<com.google.android.gms.ads.nonagon.ad.d.a> clickHandlerProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.d.h> overlayHandlerProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.d.k> gmsgRouterProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.d.l> webListenerProvider;
    private final aab<p> appEventHandlerProvider;
    private final aab<Executor> executorProvider;
    private final aab<v> adLoaderProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.a.c> webViewLoaderProvider;
    private final aab<b_2> clickTrackerProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.d.g> rendererProvider;
    private final aab<com.google.android.gms.ads.internal.safebrowsing.a> safeBrowsingProvider;
    /**
     * Injected separately from AdComponentsProvider's abx provider; nothing here ties the two
     * request values together.
     */
    private final aab<abx> adRequestProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.d.n> mraidHandlerProvider;

    public ListenersProvider(aab<com.google.android.gms.ads.nonagon.ad.d.a> clickHandlerProvider, aab<com.google.android.gms.ads.nonagon.ad.d.h> overlayHandlerProvider, aab<com.google.android.gms.ads.nonagon.ad.d.k> gmsgRouterProvider, aab<com.google.android.gms.ads.nonagon.ad.d.l> webListenerProvider, aab<p> appEventHandlerProvider, aab<Executor> executorProvider, aab<v> adLoaderProvider, aab<com.google.android.gms.ads.nonagon.ad.a.c> webViewLoaderProvider, aab<b_2> clickTrackerProvider, aab<com.google.android.gms.ads.nonagon.ad.d.g> rendererProvider, aab<com.google.android.gms.ads.internal.safebrowsing.a> safeBrowsingProvider, aab<abx> adRequestProvider, aab<com.google.android.gms.ads.nonagon.ad.d.n> mraidHandlerProvider) {
        this.clickHandlerProvider = clickHandlerProvider;
        this.overlayHandlerProvider = overlayHandlerProvider;
        this.gmsgRouterProvider = gmsgRouterProvider;
        this.webListenerProvider = webListenerProvider;
        this.appEventHandlerProvider = appEventHandlerProvider;
        this.executorProvider = executorProvider;
        this.adLoaderProvider = adLoaderProvider;
        this.webViewLoaderProvider = webViewLoaderProvider;
        this.clickTrackerProvider = clickTrackerProvider;
        this.rendererProvider = rendererProvider;
        this.safeBrowsingProvider = safeBrowsingProvider;
        this.adRequestProvider = adRequestProvider;
        this.mraidHandlerProvider = mraidHandlerProvider;
    }

    @Override
    public final Object get() {
        // The local copies do not change behavior; each provider is still asked once per get.
        aab<com.google.android.gms.ads.nonagon.ad.d.a> clickHandlerProvider = this.clickHandlerProvider;
        aab<com.google.android.gms.ads.nonagon.ad.d.h> overlayHandlerProvider = this.overlayHandlerProvider;
        aab<com.google.android.gms.ads.nonagon.ad.d.k> gmsgRouterProvider = this.gmsgRouterProvider;
        aab<com.google.android.gms.ads.nonagon.ad.d.l> webListenerProvider = this.webListenerProvider;
        aab<p> appEventHandlerProvider = this.appEventHandlerProvider;
        aab<Executor> executorProvider = this.executorProvider;
        aab<v> adLoaderProvider = this.adLoaderProvider;
        aab<com.google.android.gms.ads.nonagon.ad.a.c> webViewLoaderProvider = this.webViewLoaderProvider;
        aab<b_2> clickTrackerProvider = this.clickTrackerProvider;
        aab<com.google.android.gms.ads.nonagon.ad.d.g> rendererProvider = this.rendererProvider;
        aab<com.google.android.gms.ads.internal.safebrowsing.a> safeBrowsingProvider = this.safeBrowsingProvider;
        aab<abx> adRequestProvider = this.adRequestProvider;
        aab<com.google.android.gms.ads.nonagon.ad.d.n> mraidHandlerProvider = this.mraidHandlerProvider;
        // Values are obtained left to right in constructor parameter order: click handler, overlay
        // handler, gmsg router, web listener, app event handler, executor, ad loader, web view
        // loader, click tracker, renderer, safe browsing handler, request and MRAID handler. Two
        // get calls give two separate Listeners objects, even if the providers return the same
        // parts.
        return new AdComponents.Listeners(clickHandlerProvider.get(), overlayHandlerProvider.get(), gmsgRouterProvider.get(), webListenerProvider.get(), appEventHandlerProvider.get(), executorProvider.get(), adLoaderProvider.get(), webViewLoaderProvider.get(), clickTrackerProvider.get(), rendererProvider.get(), safeBrowsingProvider.get(), adRequestProvider.get(), mraidHandlerProvider.get());
    }
}
