// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation.client.rtb;

public interface IRtbAdapter {
    android.os.Parcel obtainAndWriteInterfaceToken();
    <R> R showRewardedAd() throws android.os.RemoteException;
    void transactAndReadExceptionReturnVoid(int p0, android.os.Parcel p1);
}
