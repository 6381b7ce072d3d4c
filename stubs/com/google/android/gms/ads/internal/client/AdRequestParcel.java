// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.client;

public class AdRequestParcel {
    public AdRequestParcel(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.util.HashSet p4, boolean p5, java.lang.Object p6, java.lang.Object p7, java.lang.Object p8, java.lang.Object p9, java.lang.Object p10, java.lang.Object p11, android.os.Bundle p12, java.lang.Object p13, java.lang.Object p14, java.lang.Object p15, java.lang.Object p16, java.lang.Object p17, java.lang.Object p18, java.lang.Object p19, java.lang.Object p20) {
    }
    public java.lang.Object adData;
    public java.lang.Object cnG;
    public java.util.HashSet cnH;
    public boolean cnI;
    public int cnJ;
    public java.lang.Object cnK;
    public java.lang.Object cnL;
    public java.lang.Object cnM;
    public java.lang.Object cnN;
    public java.lang.Object cnO;
    public android.os.Bundle cnP;
    public java.lang.Object cnQ;
    public java.lang.Object cnR;
    public java.lang.Object cnS;
    public java.lang.Object cnT;
    public java.lang.Object cnU;
    public java.lang.Object cnV;
    public java.lang.Object cnW;
    public java.lang.Object cnX;
    public com.google.android.gms.ads.internal.client.AdRequestParcel.Extras extras;
    public java.lang.Object gender;
    public java.lang.Object requestInfo;
    public int versionCode;

    /** What extras gives; only the members the callers use. */
    public static class Extras {
        // The stand-in request carries no extras, so the default is given.
        public int getInt(java.lang.String p0, int p1) {
            return p1;
        }
    }
}
