// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.a;

public class n {
    public n(android.content.Context p0, com.google.android.gms.ads.internal.client.AdSizeParcel p1, java.lang.Object p2, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p3, com.google.android.gms.ads.internal.a.l p4) {
    }
    public void a(java.lang.Object p0) {
    }
    public void ff(int p0) {
    }
    public void pause() {
    }
    public void resume() {
    }
    public void xG() {
    }
    public void xH() {
    }
    // Whether the tracker is still tracking: the stand-in tracks nothing.
    public boolean xJ() {
        return false;
    }
}
