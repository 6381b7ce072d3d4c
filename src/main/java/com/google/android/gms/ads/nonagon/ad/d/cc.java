/*
 * Supplies a new w on each get call. The w is built from the set of u-wrapped cd listeners that
 * the aab yields at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class cc implements zq {
    private final aab<Set<u<cd>>> cNB;

    public cc(aab<Set<u<cd>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new w(this.cNB.get());
    }
}
