// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder proxy
// com.google.android.gms.ads.internal.mediation.client.rtb.zza implements, with the methods it sends.
package com.google.android.gms.ads.internal.mediation.client.rtb;

public interface IBannerCallback extends android.os.IInterface {
    void onLoad(com.google.android.gms.dynamic.IObjectWrapper iObjectWrapper) throws android.os.RemoteException;
    void onFailToLoad(String str) throws android.os.RemoteException;
}
