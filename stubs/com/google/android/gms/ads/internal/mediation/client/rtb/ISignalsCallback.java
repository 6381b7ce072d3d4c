// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder proxy
// com.google.android.gms.ads.internal.mediation.client.rtb.zzf implements, with the methods it sends.
package com.google.android.gms.ads.internal.mediation.client.rtb;

public interface ISignalsCallback extends android.os.IInterface {
    void onComplete(String str) throws android.os.RemoteException;
    void onFailure(String str) throws android.os.RemoteException;
}
