// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class n {
    public n(java.lang.Object... p0) {
    }

    // Hands out a handle to the JS engine. There is no engine, so the handle never calls back.
    public aa b(java.lang.Object p0) {
        return new aa();
    }
}
