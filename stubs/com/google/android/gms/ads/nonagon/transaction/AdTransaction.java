// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.transaction;

public class AdTransaction {
    public com.google.android.gms.ads.nonagon.transaction.AdTransaction.Request request;

    /** What request gives; only the members the callers use. */
    public static class Request {
        public com.google.android.gms.ads.nonagon.transaction.AdTransaction.Request.Targeting targeting;

        /** What targeting gives; only the members the callers use. */
        public static class Targeting {
            public com.google.android.gms.ads.nonagon.transaction.AdTransaction.Request.Targeting.AdRequest adRequest;

            /** What adRequest gives; only the members the callers use. */
            public static class AdRequest {
                public android.os.Bundle requestInfo;
                public java.lang.Object testLabelInfo;
            }
        }
    }
}
