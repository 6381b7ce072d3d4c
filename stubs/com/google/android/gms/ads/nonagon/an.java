// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon;

public class an {
    public java.lang.Object cZA;
    public java.lang.Object cZB;
    public java.lang.Object cZG;
    public java.lang.Object cZH;
    public java.lang.Object cZI;
    public java.lang.Object cZJ;
    public java.lang.Object cZK;
    public java.lang.Object cZL;
    public java.lang.Object cZM;
    public java.lang.Object cZN;
    public java.lang.Object cZP;
    public java.lang.Object cZR;
    public java.lang.Object cZS;
    public java.lang.Object cZT;
    public java.lang.Object cZU;
    public com.google.android.gms.internal.ads.aab cZV;
    public com.google.android.gms.ads.nonagon.j cZW;
    public com.google.android.gms.internal.ads.aab<com.google.android.gms.ads.nonagon.ad.d.m> cZX;
    public com.google.android.gms.internal.ads.aab<com.google.android.gms.ads.nonagon.render.b> cZf;
    public java.lang.Object cZr;
    public com.google.android.gms.internal.ads.aab<java.util.concurrent.Executor> cZv;
    public java.lang.Object cZx;
    public com.google.android.gms.internal.ads.aab<com.google.android.gms.common.util.Clock> cZy;
    public com.google.android.gms.ads.nonagon.ac cZz;
}
