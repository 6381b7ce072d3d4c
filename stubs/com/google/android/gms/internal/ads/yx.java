// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

// One resource of the report.
public class yx {
    public int dEp;
    public int dEj;
    public String url;
    public yu dEk;
    public String[] dEq;
}
