// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.request;

/**
 * Holds public fields that nothing in this stub assigns, so each one reads as null until a caller
 * sets it. The nested a constructor takes 52 arguments and stores none of them.
 */
public class AdRequestInfoParcel {
    public java.lang.Object adUnitId;
    public java.lang.Object applicationInfo;
    public java.lang.Object cjU;
    public java.lang.Object cpx;
    public java.lang.Object ctt;
    public java.lang.Object cvY;
    public com.google.android.gms.ads.internal.client.AdRequestParcel cvZ;
    public java.lang.Object cwA;
    public java.lang.Object cwB;
    public java.lang.Object cwC;
    public java.lang.Object cwD;
    public java.lang.Object cwE;
    public java.lang.Object cwF;
    public java.lang.Object cwG;
    public java.lang.Object cwK;
    public java.lang.Object cwL;
    public java.lang.Object cwM;
    public java.lang.Object cwN;
    public java.lang.Object cwP;
    public java.lang.Object cwQ;
    public java.lang.Object cwR;
    public java.lang.Object cwS;
    public java.lang.Object cwT;
    public java.lang.Object cwU;
    public java.lang.Object cwW;
    public com.google.android.gms.ads.internal.client.AdSizeParcel cwa;
    public java.lang.Object cwb;
    public java.lang.Object cwc;
    public java.lang.String cwd;
    public java.lang.Object cwe;
    public java.lang.Object cwg;
    public java.lang.Object cwh;
    public java.lang.Object cwi;
    public java.lang.Object cwj;
    public java.lang.Object cwk;
    public java.lang.Object cwl;
    public java.lang.Object cwm;
    public java.lang.Object cwn;
    public java.lang.Object cwo;
    public java.lang.Object cwp;
    public java.lang.Object cwq;
    public java.lang.Object cws;
    public java.lang.Object cwt;
    public java.lang.Object cwu;
    public java.lang.Object cwv;
    public java.lang.Object cww;
    public java.lang.Object cwx;
    public java.lang.Object cwy;
    public java.lang.Object cwz;
    public java.lang.Object requestId;
    public java.lang.Object versionInfo;

    public static class a {
        public a(java.lang.Object p0, com.google.android.gms.ads.internal.client.AdRequestParcel p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5, java.lang.Object p6, java.lang.Object p7, java.lang.Object p8, java.lang.Object p9, java.lang.Object p10, java.lang.Object p11, java.lang.Object p12, java.lang.Object p13, java.lang.Object p14, java.lang.Object p15, java.lang.Object p16, java.lang.Object p17, java.lang.Object p18, java.lang.Object p19, java.lang.Object p20, java.lang.Object p21, java.lang.Object p22, java.lang.Object p23, java.lang.Object p24, java.lang.Object p25, java.lang.Object p26, java.lang.Object p27, java.lang.Object p28, java.lang.Object p29, java.lang.Object p30, java.lang.Object p31, java.lang.Object p32, java.lang.Object p33, java.lang.Object p34, java.lang.Object p35, java.lang.Object p36, java.lang.Object p37, java.lang.Object p38, java.lang.Object p39, java.lang.Object p40, java.lang.Object p41, java.lang.Object p42, java.lang.Object p43, int p44, java.lang.Object p45, java.lang.Object p46, java.lang.Object p47, java.lang.Object p48, java.lang.Object p49, java.lang.Object p50, java.lang.Object p51) {
        }
    }
}
