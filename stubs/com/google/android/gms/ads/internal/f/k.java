// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the request
// counters the ad-request trackers update, guarded by mLock.
package com.google.android.gms.ads.internal.f;

public class k {
    public final Object mLock = new Object();
    public final com.google.android.gms.ads.internal.util.a_2 cAR = new com.google.android.gms.ads.internal.util.a_2();
    public long cAL = -1L;
    public long cAM = -1L;
    public int cAN;
    public int cAO = -1;
    public long cAP = -1L;
    public int cAS;
    public int cAT;
}
