// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class a_2 {
    public <R> R At() {
        return null;
    }
    public <R> R Av() {
        return null;
    }
    // The stand-in keeps the stored times and count in memory only.
    private long lastTime;
    private long sessionStart;
    private int count;

    public long Aw() {
        return lastTime;
    }
    public int Ax() {
        return count;
    }
    public long Ay() {
        return sessionStart;
    }
    public void af(long p0) {
        lastTime = p0;
    }
    public void ag(long p0) {
        sessionStart = p0;
    }
    public void fl(java.lang.Object p0) {
    }
}
