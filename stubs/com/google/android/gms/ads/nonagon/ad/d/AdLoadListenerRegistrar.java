// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.d;

public abstract class AdLoadListenerRegistrar {
    public boolean canHandle(com.google.android.gms.ads.nonagon.transaction.AdTransaction p0, com.google.android.gms.ads.nonagon.transaction.MediationConfig p1) {
        return false;
    }
    public java.lang.Object get() {
        return null;
    }
    public com.google.android.gms.ads.internal.util.concurrent.ListenableFuture render(com.google.android.gms.ads.nonagon.transaction.AdTransaction p0, com.google.android.gms.ads.nonagon.transaction.MediationConfig p1) {
        return null;
    }
}
