// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.transaction;

public class h {
    public com.google.android.gms.ads.nonagon.transaction.h.AdRequest adRequest;
    public java.lang.String cUm;
    public com.google.android.gms.ads.internal.client.AdSizeParcel cwa;

    /** What adRequest gives; only the members the callers use. */
    public static class AdRequest {
        public com.google.android.gms.ads.internal.client.AdDataParcel adData;
    }
}
