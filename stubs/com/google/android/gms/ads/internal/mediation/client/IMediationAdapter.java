// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation.client;

public abstract class IMediationAdapter {
    public void destroy() {
    }
    public <R> R initialize(com.google.android.gms.dynamic.IObjectWrapper p0, java.lang.Object p1, java.lang.Object p2, com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener p3, java.lang.String p4) {
        return null;
    }
    /**
     * Always false in this stub, even after initialize, which does nothing here; the Google Mobile
     * Ads adapter reports whether its rewarded-video adapter has been set up. So callers that wait
     * for initialization never see it complete.
     */
    public boolean isInitialized() {
        return false;
    }
    public void loadAd(com.google.android.gms.ads.internal.client.AdRequestParcel p0, java.lang.String p1) throws android.os.RemoteException {
    }
    public <R> R setImmersiveMode(boolean p0) throws android.os.RemoteException {
        return null;
    }
    public <R> R showRewardedAd(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
        return null;
    }
    public <R> R showVideo() {
        return null;
    }

    public static abstract class zza {
        public void destroy() throws android.os.RemoteException{
        }
        public android.os.Bundle getBannerAdapterInfo() {
            return null;
        }
        public android.os.Bundle getInterstitialAdapterInfo() {
            return null;
        }
        public android.os.Bundle getNativeAdapterInfo() {
            return null;
        }
        public com.google.android.gms.ads.internal.mediation.client.INativeAppInstallAdMapper getNativeAppInstallAdMapper() {
            return null;
        }
        public com.google.android.gms.ads.internal.mediation.client.INativeContentAdMapper getNativeContentAdMapper() {
            return null;
        }
        public com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd getNativeCustomTemplateAd() {
            return null;
        }
        public com.google.android.gms.ads.internal.mediation.client.IUnifiedNativeAdMapper getUnifiedNativeAdMapper() {
            return null;
        }
        public com.google.android.gms.ads.internal.client.IVideoController getVideoController() {
            return null;
        }
        public com.google.android.gms.dynamic.IObjectWrapper getView() throws android.os.RemoteException{
            return null;
        }
        public boolean hasInitializeAll() {
            return false;
        }
        public void initialize(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdRequestParcel p1, java.lang.String p2, com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener p3, java.lang.String p4) throws android.os.RemoteException{
        }
        public void initializeAll(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.reward.mediation.client.IMediationRewardedVideoAdListener p1, java.util.List<java.lang.String> p2) throws android.os.RemoteException{
        }
        /**
         * This stub's adapter likewise always reports that it is not initialized, since initialize
         * and initializeAll do nothing.
         */
        public boolean isInitialized() throws android.os.RemoteException{
            return false;
        }
        public void loadAd(com.google.android.gms.ads.internal.client.AdRequestParcel p0, java.lang.String p1) throws android.os.RemoteException{
        }
        public void loadBannerAd(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdSizeParcel p1, com.google.android.gms.ads.internal.client.AdRequestParcel p2, java.lang.String p3, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener p4) throws android.os.RemoteException{
        }
        public void loadBannerAdWithJson(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdSizeParcel p1, com.google.android.gms.ads.internal.client.AdRequestParcel p2, java.lang.String p3, java.lang.String p4, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener p5) throws android.os.RemoteException{
        }
        public void loadInterstitialAd(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdRequestParcel p1, java.lang.String p2, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener p3) throws android.os.RemoteException{
        }
        public void loadInterstitialAdWithJson(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdRequestParcel p1, java.lang.String p2, java.lang.String p3, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener p4) throws android.os.RemoteException{
        }
        public void loadNativeAdWithJson(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdRequestParcel p1, java.lang.String p2, java.lang.String p3, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener p4, com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel p5, java.util.List<java.lang.String> p6) throws android.os.RemoteException{
        }
        public void loadRewardedAd(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.client.AdRequestParcel p1, java.lang.String p2, com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener p3) throws android.os.RemoteException{
        }
        public void loadRewardedAdWithJson(com.google.android.gms.ads.internal.client.AdRequestParcel p0, java.lang.String p1, java.lang.String p2) throws android.os.RemoteException{
        }
        public void onContextChanged(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void pause() throws android.os.RemoteException{
        }
        public void resume() throws android.os.RemoteException{
        }
        public void setImmersiveMode(boolean p0) throws android.os.RemoteException{
        }
        public void showInterstitial() throws android.os.RemoteException{
        }
        public void showRewardedAd(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void showVideo() throws android.os.RemoteException{
        }
    }
}
