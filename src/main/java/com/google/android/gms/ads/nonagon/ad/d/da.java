/*
 * Supplies a new g on each get call. The g is built from the set of u-wrapped cv listeners that
 * the aab yields.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class da implements zq {
    private final aab<Set<u<cv>>> cNB;

    public da(aab<Set<u<cv>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new g(this.cNB.get());
    }
}
