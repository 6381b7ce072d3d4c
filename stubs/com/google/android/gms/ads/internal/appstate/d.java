// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

public class d {
    public d(com.google.android.gms.common.util.Clock p0, java.lang.Object p1, java.lang.String p2, java.lang.String p3) {
    }
    public <R> R toBundle() {
        return null;
    }
}
