/*
 * Builds a NonagonMobileAdsSettingManager from five injected providers. The constructor stores
 * only the providers, and nothing is fetched until get() runs. Each get() call fetches all five
 * values and constructs a new manager.
 */
package com.google.android.gms.ads.nonagon;

import android.content.Context;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.render.b;
import com.google.android.gms.ads.nonagon.render.zzz;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.ln;
import com.google.android.gms.internal.ads.zq;

public final class SettingManagerFactory implements zq
{
    /**
     * These fields hold providers, not their values, so each get() asks every provider afresh.
     */
    private final aab<Context> contextProvider;
    private final aab<VersionInfoParcel> versionInfoProvider;
    private final aab<b> rendererProvider;
    private final aab<com.google.android.gms.ads.nonagon.render.s<IMediationAdapter, zzz>> adapterLoaderProvider;
    private final aab<ln> settingsProvider;
    
    public SettingManagerFactory(final aab<Context> contextProvider, final aab<VersionInfoParcel> versionInfoProvider, final aab<b> rendererProvider, final aab<com.google.android.gms.ads.nonagon.render.s<IMediationAdapter, zzz>> adapterLoaderProvider, final aab<ln> settingsProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.rendererProvider = rendererProvider;
        this.adapterLoaderProvider = adapterLoaderProvider;
        this.settingsProvider = settingsProvider;
    }
    
    @Override
    public final Object get() {
        // The values are fetched left to right: context, version info, renderer, adapter loader,
        // settings. Unlike the other providers here, the result is returned directly, without
        // zw.f.
        return new NonagonMobileAdsSettingManager(this.contextProvider.get(), this.versionInfoProvider.get(), this.rendererProvider.get(), this.adapterLoaderProvider.get(), this.settingsProvider.get());
    }
}
