/*
 * Each get() builds a new k from the provider's set of u of reward.a listeners, so every call
 * returns a fresh k.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ad implements zq {
    private final aab<Set<u<com.google.android.gms.ads.reward.a>>> cNB;

    public ad(aab<Set<u<com.google.android.gms.ads.reward.a>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<com.google.android.gms.ads.reward.a>>> provider = this.cNB;
        return new k(provider.get());
    }
}
