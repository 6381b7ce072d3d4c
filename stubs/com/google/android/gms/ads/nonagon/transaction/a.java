// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.transaction;

public class a {
    public com.google.android.gms.ads.nonagon.transaction.a.CTP cTP;
    public org.json.JSONObject cTS;
    public com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel cTT;
    public boolean cTW;
    public boolean cTX;
    public int cTY;
    public boolean cxB;
    public java.lang.Object cxE;
    public java.util.List cxd;
    public java.lang.String cxf;

    /** What cTP gives; only the members the callers use. */
    public static class CTP {
        public java.lang.String cvH;
        public java.lang.String cvJ;
    }

}
