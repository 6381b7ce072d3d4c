// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder proxy
// com.google.android.gms.ads.internal.signals.zza implements, with the methods it sends.
package com.google.android.gms.ads.internal.signals;

public interface ISignalCallback extends android.os.IInterface {
    void onSignals(String adUnitId, String signal) throws android.os.RemoteException;
    void onError(String error) throws android.os.RemoteException;
}
