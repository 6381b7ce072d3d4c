// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.request;

public class AdResponseParcel {
    public java.util.List cto;
    public java.util.List ctp;
    public java.util.List<java.lang.String> ctq;
    public java.util.List<java.lang.String> cts;
    public long ctv;
    public java.lang.String cvH;
    public boolean cxA;
    public boolean cxB;
    public java.lang.String cxC;
    public boolean cxE;
    public long cxa;
    public boolean cxb;
    public long cxc;
    public java.util.List cxd;
    public java.lang.String cxf;
    public com.google.android.gms.ads.internal.reward.mediation.client.RewardItemParcel cxo;
    public java.util.List<java.lang.String> cxp;
    public boolean cxr;
    public com.google.android.gms.ads.internal.request.AutoClickProtectionConfigurationParcel cxs;
    public com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingConfigParcel cxu;
    public java.lang.String cxv;
    public boolean cxy;
    public int orientation;
}
