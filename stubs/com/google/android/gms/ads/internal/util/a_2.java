// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class a_2 {
    public <R> R At() {
        return null;
    }
    public java.lang.Object Av() {
        return null;
    }
    public <R> R Aw() {
        return null;
    }
    public <R> R Ax() {
        return null;
    }
    public void af(long p0) {
    }
    public void fl(java.lang.Object p0) {
    }
}
