// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder proxy
// com.google.android.gms.ads.internal.mediation.client.rtb.zzb implements, with the methods it sends.
package com.google.android.gms.ads.internal.mediation.client.rtb;

public interface IInterstitialCallback extends android.os.IInterface {
    void onLoad() throws android.os.RemoteException;
    void onFailToLoad(String str) throws android.os.RemoteException;
}
