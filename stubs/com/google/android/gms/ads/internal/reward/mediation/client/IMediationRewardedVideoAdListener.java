// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.reward.mediation.client;

/**
 * Every callback, here and in the nested zza, has an empty body, so a call neither forwards the
 * event nor throws RemoteException. A subclass that must react to an event has to override that
 * method.
 */
public abstract class IMediationRewardedVideoAdListener {
    public void onAdClicked(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onAdClosed(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onAdFailedToLoad(com.google.android.gms.dynamic.IObjectWrapper p0, int p1) throws android.os.RemoteException {
    }
    public void onAdLeftApplication(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onAdLoaded(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onAdMetadataChanged(android.os.Bundle p0) throws android.os.RemoteException {
    }
    public void onAdOpened(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onInitializationFailed(com.google.android.gms.dynamic.IObjectWrapper p0, int p1) throws android.os.RemoteException {
    }
    public void onInitializationSucceeded(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onRewarded(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel p1) throws android.os.RemoteException {
    }
    public void onVideoCompleted(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }
    public void onVideoStarted(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException {
    }

    public static abstract class zza extends IMediationRewardedVideoAdListener {
        public void onAdClicked(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onAdClosed(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onAdFailedToLoad(com.google.android.gms.dynamic.IObjectWrapper p0, int p1) throws android.os.RemoteException{
        }
        public void onAdLeftApplication(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onAdLoaded(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onAdMetadataChanged(android.os.Bundle p0) throws android.os.RemoteException{
        }
        public void onAdOpened(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onInitializationFailed(com.google.android.gms.dynamic.IObjectWrapper p0, int p1) throws android.os.RemoteException{
        }
        public void onInitializationSucceeded(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onRewarded(com.google.android.gms.dynamic.IObjectWrapper p0, com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel p1) throws android.os.RemoteException{
        }
        public void onVideoCompleted(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
        public void onVideoStarted(com.google.android.gms.dynamic.IObjectWrapper p0) throws android.os.RemoteException{
        }
    }
}
