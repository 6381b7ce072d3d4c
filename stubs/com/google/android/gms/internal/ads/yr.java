// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

// The safe-browsing report message.
public class yr {
    public int dDG;
    public String url;
    public String dDI;
    public ys dDK;
    public String dDM;
    public yx[] dDL;
    public yw dDN;
    public yy dDU;
    public String[] dDV;
    public String[] dDW;
}
