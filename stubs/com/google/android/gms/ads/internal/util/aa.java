// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class aa {
    public aa(android.content.Context p0) {
    }
    public void a(int p0, java.lang.Object p1, java.lang.Object p2, byte[] p3) {
    }
}
