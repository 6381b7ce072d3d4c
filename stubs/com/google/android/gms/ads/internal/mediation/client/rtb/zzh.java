// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): wraps a
// bidding adapter. No ad network is reached here, so every load reports "no ad" to its callback
// and signal collection reports a failure.
package com.google.android.gms.ads.internal.mediation.client.rtb;

public class zzh implements IRtbAdapter {
    static final String NO_AD = "No ad is available: the ad service is not part of this build.";
    private final com.google.android.gms.ads.mediation.a.d adapter;

    public zzh(com.google.android.gms.ads.mediation.a.d adapter) {
        this.adapter = adapter;
    }

    /**
     * This stub's asBinder also gives null, where an IInterface normally returns its binder. The
     * adapter passed to the constructor is only stored; no method here forwards any call to it.
     */
    @Override
    public android.os.IBinder asBinder() {
        return null;
    }

    @Override
    public void collectSignals(com.google.android.gms.dynamic.IObjectWrapper context, String format, android.os.Bundle serverParameters, android.os.Bundle networkExtras, com.google.android.gms.ads.internal.client.AdSizeParcel adSize, ISignalsCallback callback) throws android.os.RemoteException {
        callback.onFailure(NO_AD);
    }

    @Override
    public android.os.Parcelable getAdapterVersion() {
        return null;
    }

    @Override
    public android.os.Parcelable getSdkVersion() {
        return null;
    }

    @Override
    public void loadBannerRtb(String bidResponse, String watermark, android.os.Bundle serverParameters, com.google.android.gms.dynamic.IObjectWrapper context, IBannerCallback callback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener listener, com.google.android.gms.ads.internal.client.AdSizeParcel adSize) throws android.os.RemoteException {
        callback.onFailToLoad(NO_AD);
    }

    @Override
    public com.google.android.gms.ads.internal.client.IVideoController getVideoController() {
        return null;
    }

    @Override
    public void loadInterstitialRtb(String bidResponse, String watermark, android.os.Bundle serverParameters, com.google.android.gms.dynamic.IObjectWrapper context, IInterstitialCallback callback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener listener) throws android.os.RemoteException {
        callback.onFailToLoad(NO_AD);
    }

    @Override
    public void showInterstitial() {
    }

    @Override
    public void loadRewardedRtb(String bidResponse, String watermark, android.os.Bundle serverParameters, com.google.android.gms.dynamic.IObjectWrapper context, IRewardedCallback callback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener listener) throws android.os.RemoteException {
        callback.onFailToLoad(NO_AD);
    }

    @Override
    public void showRewardedAd() {
    }

    @Override
    public void initialize(com.google.android.gms.dynamic.IObjectWrapper context) {
    }

    @Override
    public void updateConfigurations(String[] adapterClassNames, android.os.Bundle[] configurations) {
    }

    @Override
    public void loadNativeRtb(String bidResponse, String watermark, android.os.Bundle serverParameters, com.google.android.gms.dynamic.IObjectWrapper context, INativeCallback callback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener listener) throws android.os.RemoteException {
        callback.onFailToLoad(NO_AD);
    }
}
