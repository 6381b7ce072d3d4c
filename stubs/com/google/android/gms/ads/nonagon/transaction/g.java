// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.transaction;

public class g {
    public g(com.google.android.gms.ads.nonagon.transaction.e p0, java.lang.Object p1) {
    }
    public com.google.android.gms.ads.nonagon.transaction.g.CUk cUk;
    public com.google.android.gms.ads.nonagon.transaction.g.CUl cUl;

    /** What cUk gives; only the members the callers use. */
    public static class CUk {
        public com.google.android.gms.ads.nonagon.transaction.g.CUk.Targeting targeting;

        /** What targeting gives; only the members the callers use. */
        public static class Targeting {
            public com.google.android.gms.ads.internal.client.AdRequestParcel cSw;
        }
    }

    /** What cUl gives; only the members the callers use. */
    public static class CUl {
        public com.google.android.gms.ads.nonagon.transaction.g.CUl.CUg cUg;
        public com.google.android.gms.ads.nonagon.transaction.g.CUl.CUh cUh;

        /** What cUg gives; only the members the callers use. */
        public static class CUg {
            public com.google.android.gms.ads.nonagon.transaction.g.CUl.CUg.Get get(int p0) {
                return null;
            }
            public <R> R size() {
                return null;
            }

            /** What get gives; only the members the callers use. */
            public static class Get {
                public java.lang.Object cNS;
            }
        }

        /** What cUh gives; only the members the callers use. */
        public static class CUh {
            public java.lang.CharSequence cmD;
            public java.lang.CharSequence cxD;
        }
    }
}
