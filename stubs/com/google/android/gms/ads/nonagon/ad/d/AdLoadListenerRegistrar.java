// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads. An interface, so an adapter
// listener can be both this and an IMediationAdapterListener.
package com.google.android.gms.ads.nonagon.ad.d;

public interface AdLoadListenerRegistrar {
    default boolean canHandle(com.google.android.gms.ads.nonagon.transaction.AdTransaction p0, com.google.android.gms.ads.nonagon.transaction.MediationConfig p1) {
        return false;
    }
    default java.lang.Object get() {
        return null;
    }
    default com.google.android.gms.ads.internal.util.concurrent.ListenableFuture render(com.google.android.gms.ads.nonagon.transaction.AdTransaction p0, com.google.android.gms.ads.nonagon.transaction.MediationConfig p1) {
        return null;
    }
}
