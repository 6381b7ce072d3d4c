// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the remote
// interface that the in-tree binder proxy
// com.google.android.gms.ads.internal.rewarded.client.zzn implements, with the methods it sends.
package com.google.android.gms.ads.internal.rewarded.client;

public interface zzm extends android.os.IInterface {
    void zza(IRewardItem iRewardItem, String str) throws android.os.RemoteException;
}
