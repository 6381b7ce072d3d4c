/*
 * Supplies a new z on each get call. The z is built from the set of u-wrapped
 * VideoController.VideoLifecycleCallbacks listeners that the aab yields at the moment of the call.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class co implements zq {
    private final aab<Set<u<com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks>>> cNB;

    public co(aab<Set<u<com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new z(this.cNB.get());
    }
}
