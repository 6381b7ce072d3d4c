/*
 * Collects the settings for an ad loader through zza setters, and zzkp hands every collected value
 * plus the fixed constructor values to a new zzag. Each setter stores one field and overwrites any
 * earlier value, so the last call wins. Custom template listeners are kept in two maps keyed by
 * template ID and filled together. Settings made after zzkp do not reach a zzag it already built.
 */
package com.google.android.gms.ads.internal;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.IAdListener;
import com.google.android.gms.ads.internal.client.ICorrelationIdProvider;
import com.google.android.gms.ads.internal.client.zzad;
import com.google.android.gms.ads.internal.client.zzah;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener;
import com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener;
import com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener;
import com.google.android.gms.ads.internal.instream.InstreamAdConfigurationParcel;
import com.google.android.gms.ads.internal.instream.client.IInstreamAdLoadCallback;
import com.google.android.gms.ads.internal.mediation.client.IAdapterCreator;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.da;

@da
public final class zzaj extends zzah
{
    /**
     * Fields set by setters start as null and stay null if their setter is never called.
     */
    private IAdListener zzbun;
    private AdSizeParcel zzbut;
    private IInstreamAdLoadCallback zzbuq;
    private final a_2 zzbtc;
    private NativeAdOptionsParcel zzbux;
    private PublisherAdViewOptions zzbuu;
    private InstreamAdConfigurationParcel zzbuy;
    private ICorrelationIdProvider zzbuz;
    /**
     * Click listeners per custom template ID, kept in step with zzbvk by the custom template
     * setter.
     */
    private android.support.v4.util.SimpleArrayMap<String, IOnCustomClickListener> zzbvj;
    private final IAdapterCreator zzbte;
    private final Context mContext;
    private IOnAppInstallAdLoadedListener zzbvg;
    private IOnUnifiedNativeAdLoadedListener zzbvh;
    private final String zzbva;
    private IOnContentAdLoadedListener zzbvi;
    private IOnPublisherAdViewLoadedListener zzbvl;
    private android.support.v4.util.SimpleArrayMap<String, IOnCustomTemplateAdLoadedListener> zzbvk;
    private final VersionInfoParcel zzbvb;

    /**
     * Only the context, ad unit ID, adapter creator, version info and request params are fixed
     * here; both template maps start empty.
     */
    public zzaj(Context context, String adUnitId, IAdapterCreator adCreator, VersionInfoParcel versionInfo, a_2 requestParams)
    {
        mContext = context;
        zzbva = adUnitId;
        zzbte = adCreator;
        zzbvb = versionInfo;
        zzbvk = new android.support.v4.util.SimpleArrayMap<>();
        zzbvj = new android.support.v4.util.SimpleArrayMap<>();
        zzbtc = requestParams;
    }

    /**
     * Builds a new zzag from the fields as they are now; calling it again after more setters gives
     * a zzag with the newer values.
     */
    @Override
    public final zzad zzkp()
    {
        // The two template maps are passed as the same instances held here, not as copies made in
        // this class.
        return new zzag(mContext, zzbva, zzbte, zzbvb, zzbun, zzbvg, zzbvh, zzbuq, zzbvi, zzbvk, zzbvj, zzbux, zzbuy, zzbuz, zzbtc, zzbvl, zzbut, zzbuu);
    }

    /**
     * A later call replaces the stored listener; passing null clears it.
     */
    @Override
    public final void zza(IAdListener iadlistener)
    {
        zzbun = iadlistener;
    }

    @Override
    public final void zza(NativeAdOptionsParcel nativeadoptionsparcel)
    {
        zzbux = nativeadoptionsparcel;
    }

    @Override
    public final void zza(PublisherAdViewOptions publisheradviewoptions)
    {
        zzbuu = publisheradviewoptions;
    }

    @Override
    public final void zza(ICorrelationIdProvider icorrelationidprovider)
    {
        zzbuz = icorrelationidprovider;
    }

    @Override
    public final void zza(InstreamAdConfigurationParcel instreamadconfigurationparcel)
    {
        zzbuy = instreamadconfigurationparcel;
    }

    @Override
    public final void zza(IOnContentAdLoadedListener ioncontentadloadedlistener)
    {
        zzbvi = ioncontentadloadedlistener;
    }

    @Override
    public final void zza(IOnAppInstallAdLoadedListener ioninstalladloadedlistener)
    {
        zzbvg = ioninstalladloadedlistener;
    }

    @Override
    public final void zza(IOnUnifiedNativeAdLoadedListener iononifiednativeadloadedlistener)
    {
        zzbvh = iononifiednativeadloadedlistener;
    }

    @Override
    public final void zza(IInstreamAdLoadCallback iinstreamadloadcallback)
    {
        zzbuq = iinstreamadloadcallback;
    }

    /**
     * Registers both listeners for one template ID; for example ID "t1" maps to its load listener
     * in zzbvk and its click listener in zzbvj.
     */
    @Override
    public final void zza(String customTemplateId, IOnCustomTemplateAdLoadedListener oncustomtemplateadloadedlistener, IOnCustomClickListener oncustomclicklistener)
    {
        // TextUtils.isEmpty is true for both null and "", so either ID is rejected before any map
        // is touched.
        if(TextUtils.isEmpty(customTemplateId))
            throw new IllegalArgumentException("Custom template ID for native custom template ad is empty. Please provide a valid template id.");
        // A repeated ID replaces both earlier listeners for it, so each ID keeps one pair.
        zzbvk.put(customTemplateId, oncustomtemplateadloadedlistener);
        zzbvj.put(customTemplateId, oncustomclicklistener);
    }

    /**
     * The listener and the ad size are set together by this one call.
     */
    @Override
    public final void zza(IOnPublisherAdViewLoadedListener ionpublisheradviewloadedlistener, AdSizeParcel adsizeparcel)
    {
        zzbvl = ionpublisheradviewloadedlistener;
        zzbut = adsizeparcel;
    }
}
