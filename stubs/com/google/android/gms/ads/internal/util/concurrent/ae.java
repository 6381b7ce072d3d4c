// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util.concurrent;

public class ae {
    public static com.google.android.gms.ads.internal.util.concurrent.ae.CCa cCa;
    public static java.lang.Object cCb;

    /** What cCa gives; only the members the callers use. */
    public static class CCa {
        public void execute(java.lang.Runnable p0) {
        }
    }
}
