// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.request;

public class AdResponseParcel {
    public java.util.List cto;
    public java.util.List ctp;
    public java.lang.Object ctq;
    public java.lang.Object cts;
    public long ctv;
    public java.lang.String cvH;
    public java.lang.Object cxA;
    public java.lang.Object cxB;
    public java.lang.Object cxC;
    public java.lang.Object cxE;
    public java.lang.Object cxa;
    public boolean cxb;
    public long cxc;
    public java.util.List cxd;
    public java.lang.Object cxf;
    public java.lang.Object cxo;
    public java.lang.Object cxp;
    public java.lang.Object cxr;
    public java.lang.Object cxs;
    public com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel cxu;
    public java.lang.Object cxv;
    public java.lang.Object cxy;
    public int orientation;
}
