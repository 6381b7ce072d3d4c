/*
 * Each get() wraps the provider's set of u<ap> in a new al, which forwards DJ and DK to every
 * listener in it.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ao implements zq {
    private final aab<Set<u<ap>>> cNB;

    public ao(aab<Set<u<ap>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<ap>>> provider = this.cNB;
        return new al(provider.get());
    }
}
