/*
 * Supplies a new t on each get call. The t is built from the set of u-wrapped bu listeners that
 * the aab yields at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class bx implements zq {
    private final aab<Set<u<bu>>> cNB;

    public bx(aab<Set<u<bu>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new t(this.cNB.get());
    }
}
