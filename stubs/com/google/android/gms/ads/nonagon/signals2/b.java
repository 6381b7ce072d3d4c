// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.signals2;

public class b {
    public com.google.android.gms.ads.nonagon.signals2.b.CPA cPA;

    /** What cPA gives; only the members the callers use. */
    public static class CPA {
        public java.lang.Object cwb;
        public java.lang.Object cwn;
        public com.google.android.gms.ads.nonagon.signals2.b.CPA.CxK cxK;
        public java.lang.Object cxM;

        /** What cxK gives; only the members the callers use. */
        public static class CxK {
            public <R> R getString(java.lang.String p0) {
                return null;
            }
        }
    }
}
