/*
 * Supplies a new d on each get call. The d is built from the set of u-wrapped cs listeners that
 * the aab yields.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class cr implements zq {
    private final aab<Set<u<cs>>> cNB;

    public cr(aab<Set<u<cs>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new d(this.cNB.get());
    }
}
