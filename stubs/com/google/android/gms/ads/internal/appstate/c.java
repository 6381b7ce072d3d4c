// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

public class c {
    public com.google.android.gms.ads.internal.request.AdRequestInfoParcel cAd;
    public com.google.android.gms.ads.internal.appstate.c.CAe cAe;

    /** What cAe gives; only the members the callers use. */
    public static class CAe {
        public java.lang.Object cmD;
        public java.lang.Object cvH;
        public java.lang.Object cwZ;
        public boolean cxj;
        public java.lang.Object cxs;
    }
}
