/*
 * Supplies a new h on each get call. The h is built from the set of u-wrapped b listeners that the
 * aab yields at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class dh implements zq {
    private final aab<Set<u<b>>> cNB;

    public dh(aab<Set<u<b>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new h(this.cNB.get());
    }
}
