// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class kc {
    public com.google.android.gms.internal.ads.kc.DuS duS;

    /** What duS gives; only the members the callers use. */
    public static class DuS {
        public void put(java.lang.String p0, java.lang.String p1) {
        }
    }
}
