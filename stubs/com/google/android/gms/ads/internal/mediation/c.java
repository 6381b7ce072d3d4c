// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation;

public interface c {
    void cancel();
    com.google.android.gms.ads.internal.mediation.h u(java.util.List<com.google.android.gms.ads.internal.mediation.a> p0);
    java.util.List<com.google.android.gms.ads.internal.mediation.h> zx();
}
