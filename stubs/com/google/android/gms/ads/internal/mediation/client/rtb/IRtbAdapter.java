// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder proxy
// com.google.android.gms.ads.internal.mediation.client.rtb.zze implements, with the methods it sends.
package com.google.android.gms.ads.internal.mediation.client.rtb;

/**
 * Declares calls only, with no binder code or implementation in this stub: collectSignals answers
 * through an ISignalsCallback, and each load method answers through its own callback type.
 */
public interface IRtbAdapter extends android.os.IInterface {
    void collectSignals(com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper, String str, android.os.Bundle bundle, android.os.Bundle bundle2, com.google.android.gms.ads.internal.client.AdSizeParcel adSizeParcel, ISignalsCallback iSignalsCallback) throws android.os.RemoteException;
    android.os.Parcelable getAdapterVersion() throws android.os.RemoteException;
    android.os.Parcelable getSdkVersion() throws android.os.RemoteException;
    void loadBannerRtb(String str, String str2, android.os.Bundle bundle, com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper, IBannerCallback iBannerCallback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener iMediationAdapterListener, com.google.android.gms.ads.internal.client.AdSizeParcel adSizeParcel) throws android.os.RemoteException;
    com.google.android.gms.ads.internal.client.IVideoController getVideoController() throws android.os.RemoteException;
    void loadInterstitialRtb(String str, String str2, android.os.Bundle bundle, com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper, IInterstitialCallback iInterstitialCallback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener iMediationAdapterListener) throws android.os.RemoteException;
    void showInterstitial() throws android.os.RemoteException;
    void loadRewardedRtb(String str, String str2, android.os.Bundle bundle, com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper, IRewardedCallback iRewardedCallback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener iMediationAdapterListener) throws android.os.RemoteException;
    void showRewardedAd() throws android.os.RemoteException;
    void initialize(com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper) throws android.os.RemoteException;
    void updateConfigurations(String[] strArr, android.os.Bundle[] bundleArr) throws android.os.RemoteException;
    void loadNativeRtb(String str, String str2, android.os.Bundle bundle, com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper, INativeCallback iNativeCallback, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener iMediationAdapterListener) throws android.os.RemoteException;
}
