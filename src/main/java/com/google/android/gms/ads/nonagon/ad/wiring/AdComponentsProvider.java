/*
 * Builds a new AdComponents from eight injected providers whenever get is called. The constructor
 * only stores the providers; get reads each provider once and passes the results straight to the
 * AdComponents constructor in the same positional order, so web view factory, context, targeting,
 * request, version info, ad system, clearcut client and refresh timer line up with its parameters.
 * Nothing is cached, so each call yields a separate AdComponents holder.
 */
package com.google.android.gms.ads.nonagon.ad.wiring;

import android.content.Context;

import com.google.android.gms.ads.internal.a_2;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.abx;
import com.google.android.gms.internal.ads.zq;

public final class AdComponentsProvider implements zq {
    private final aab<AdWebViewFactory> webViewFactoryProvider;
    private final aab<Context> contextProvider;
    private final aab<com.google.android.gms.ads.nonagon.transaction.h> targetingProvider;
    private final aab<abx> adRequestProvider;
    private final aab<VersionInfoParcel> versionInfoProvider;
    /**
     * Supplies the internal a_2 value that AdComponents stores as adSystem, not a Listeners
     * bundle.
     */
    private final aab<a_2> listenersProvider;
    private final aab<com.google.android.gms.ads.internal.clearcut.a_2> clearcutProvider;
    private final aab<com.google.android.gms.ads.nonagon.ad.d.m> refreshTimerProvider;

    public AdComponentsProvider(aab<AdWebViewFactory> webViewFactoryProvider, aab<Context> contextProvider, aab<com.google.android.gms.ads.nonagon.transaction.h> targetingProvider, aab<abx> adRequestProvider, aab<VersionInfoParcel> versionInfoProvider, aab<a_2> listenersProvider, aab<com.google.android.gms.ads.internal.clearcut.a_2> clearcutProvider, aab<com.google.android.gms.ads.nonagon.ad.d.m> refreshTimerProvider) {
        this.webViewFactoryProvider = webViewFactoryProvider;
        this.contextProvider = contextProvider;
        this.targetingProvider = targetingProvider;
        this.adRequestProvider = adRequestProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.listenersProvider = listenersProvider;
        this.clearcutProvider = clearcutProvider;
        this.refreshTimerProvider = refreshTimerProvider;
    }

    @Override
    public final Object get() {
        // Copying the fields to locals does not change behavior; each provider is still asked for
        // its value once per get.
        aab<AdWebViewFactory> webViewFactoryProvider = this.webViewFactoryProvider;
        aab<Context> contextProvider = this.contextProvider;
        aab<com.google.android.gms.ads.nonagon.transaction.h> targetingProvider = this.targetingProvider;
        aab<abx> adRequestProvider = this.adRequestProvider;
        aab<VersionInfoParcel> versionInfoProvider = this.versionInfoProvider;
        aab<a_2> listenersProvider = this.listenersProvider;
        aab<com.google.android.gms.ads.internal.clearcut.a_2> clearcutProvider = this.clearcutProvider;
        aab<com.google.android.gms.ads.nonagon.ad.d.m> refreshTimerProvider = this.refreshTimerProvider;
        // Providers are invoked left to right in argument order, so any side effects of their get
        // calls happen in that sequence.
        return new AdComponents(webViewFactoryProvider.get(), contextProvider.get(), targetingProvider.get(), adRequestProvider.get(), versionInfoProvider.get(), listenersProvider.get(), clearcutProvider.get(), refreshTimerProvider.get());
    }
}
