/*
 * Supplies a new x on each get call. The x is built from the set of u-wrapped gmsg.e.a listeners
 * that the aab yields at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class cj implements zq {
    private final aab<Set<u<com.google.android.gms.ads.internal.gmsg.e.a>>> cNB;

    public cj(aab<Set<u<com.google.android.gms.ads.internal.gmsg.e.a>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new x(this.cNB.get());
    }
}
