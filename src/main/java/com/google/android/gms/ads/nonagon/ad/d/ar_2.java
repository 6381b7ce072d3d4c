/*
 * Each get() builds a new n from the set of u<o> that its provider currently returns.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ar_2 implements zq {
    private final aab<Set<u<o>>> cNB;

    public ar_2(aab<Set<u<o>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<o>>> provider = this.cNB;
        return new n(provider.get());
    }
}
