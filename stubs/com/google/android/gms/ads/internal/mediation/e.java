// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation;

public class e {
    public e(android.content.Context p0, java.lang.String p1, com.google.android.gms.ads.internal.mediation.client.IAdapterCreator p2, com.google.android.gms.ads.internal.mediation.b p3, com.google.android.gms.ads.internal.mediation.a p4, java.lang.Object p5, com.google.android.gms.ads.internal.client.AdSizeParcel p6, java.lang.Object p7, boolean p8, boolean p9, java.lang.Object p10, java.lang.Object p11, java.lang.Object p12, java.lang.Object p13, boolean p14) {
    }
    public <R> R cancel() {
        return null;
    }
    public <R> R i(long p0, long p1) {
        return null;
    }
}
