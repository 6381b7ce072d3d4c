/*
 * Each get() builds a new i from the set of u<j> that its provider currently returns.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ab implements zq {
    private final aab<Set<u<j>>> cNB;

    public ab(aab<Set<u<j>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<j>>> provider = this.cNB;
        return new i(provider.get());
    }
}
