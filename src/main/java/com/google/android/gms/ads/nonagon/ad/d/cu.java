/*
 * Supplies a new e on each get call. The e is built from the set of u-wrapped f listeners, and
 * each e passes on only its first impression.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class cu implements zq {
    private final aab<Set<u<f>>> cNB;

    public cu(aab<Set<u<f>>> listenersProvider) {
        this.cNB = listenersProvider;
    }

    @Override
    public final Object get() {
        return new e(this.cNB.get());
    }
}
