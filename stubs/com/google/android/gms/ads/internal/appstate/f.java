// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

public class f {
    // Reports an exception caught in the ad code; the stand-in keeps no reports.
    public void c(java.lang.Throwable throwable, java.lang.String where) {
    }

    // Reports an exception caught in the ad code; the stand-in keeps no reports.
    public void b(java.lang.Throwable throwable, java.lang.String where) {
    }
}
