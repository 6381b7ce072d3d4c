// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class AdWebViewHost {
    public <R> R appendParameter(android.net.Uri p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) {
        return null;
    }
    public boolean shouldAppendParameter(android.net.Uri p0) {
        return false;
    }
}
