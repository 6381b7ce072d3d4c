// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation.client;

public abstract class IMediationAdapterListener implements android.os.IInterface {
    /**
     * This stub's asBinder gives null. An Android IInterface normally returns the binder it talks
     * through: a Stub returns itself and a proxy returns its remote binder. Code that sends this
     * listener across a binder or links to its death gets null here.
     */
    @Override
    public android.os.IBinder asBinder() {
        return null;
    }

    public void onAdClicked() {
    }
    public void onAdClosed() {
    }
    public void onAdFailedToLoad(int p0) {
    }
    public void onAdFailedToShow(int p0) {
    }
    public void onAdImpression() {
    }
    public void onAdLeftApplication() {
    }
    public void onAdLoaded() {
    }
    public void onAdLoadedWithValues(com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata p0) {
    }
    public void onAdMetadataChanged(android.os.Bundle p0) {
    }
    public void onAdOpened() {
    }
    public void onAppEvent(java.lang.String p0, java.lang.String p1) {
    }
    public void onChargeableEvent(java.lang.String p0) {
    }
    public void onCustomClick(com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd p0, java.lang.String p1) {
    }
    public void onRewarded(com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel p0) {
    }
    public void onUserEarnedReward(com.google.android.gms.ads.internal.rewarded.client.IRewardItem p0) {
    }
    public void onVideoCompleted() {
    }
    public void onVideoEnd() {
    }
    public void onVideoPause() {
    }
    public void onVideoStarted() {
    }

    public static abstract class zza {
        public void onAdClicked() throws android.os.RemoteException{
        }
        public void onAdClosed() throws android.os.RemoteException{
        }
        public void onAdFailedToLoad(int p0) throws android.os.RemoteException{
        }
        public void onAdFailedToShow(int p0) throws android.os.RemoteException{
        }
        public void onAdImpression() throws android.os.RemoteException{
        }
        public void onAdLeftApplication() throws android.os.RemoteException{
        }
        public void onAdLoaded() throws android.os.RemoteException{
        }
        public void onAdLoadedWithValues(com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata p0) throws android.os.RemoteException{
        }
        public void onAdMetadataChanged(android.os.Bundle p0) throws android.os.RemoteException{
        }
        public void onAdOpened() throws android.os.RemoteException{
        }
        public void onAppEvent(java.lang.String p0, java.lang.String p1) throws android.os.RemoteException{
        }
        public void onChargeableEvent(java.lang.String p0) throws android.os.RemoteException{
        }
        public void onCustomClick(com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd p0, java.lang.String p1) throws android.os.RemoteException{
        }
        public void onRewarded(com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel p0) throws android.os.RemoteException{
        }
        public void onUserEarnedReward(com.google.android.gms.ads.internal.rewarded.client.IRewardItem p0) throws android.os.RemoteException{
        }
        public void onVideoCompleted() throws android.os.RemoteException{
        }
        public void onVideoEnd() throws android.os.RemoteException{
        }
        public void onVideoPause() throws android.os.RemoteException{
        }
        public void onVideoStarted() throws android.os.RemoteException{
        }
    }
}
