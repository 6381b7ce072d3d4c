// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.safebrowsing;

public class SafeBrowsingConfigParcel {
    public SafeBrowsingConfigParcel(java.lang.String p0, java.lang.String p1, boolean p2, boolean p3, java.util.ArrayList p4, boolean p5, boolean p6, java.util.ArrayList p7) {
    }
    public static <R> R E(java.lang.Object p0) {
        return null;
    }
    public java.util.List<java.lang.String> allowedHeaders;
    public java.lang.String cyE;
    public java.lang.String cyF;
    public boolean cyG;
    public boolean cyH;
    public boolean cyI;
    public boolean cyJ;
    public java.util.List<java.lang.String> cyK;
}
