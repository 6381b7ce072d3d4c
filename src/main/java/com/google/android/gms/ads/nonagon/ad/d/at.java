/*
 * Each get() builds a new p from the provider's set of u of doubleclick.a listeners, the listener
 * type to which as delivers onAppEvent calls.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class at implements zq {
    private final aab<Set<u<com.google.android.gms.ads.doubleclick.a>>> cNB;

    public at(aab<Set<u<com.google.android.gms.ads.doubleclick.a>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<com.google.android.gms.ads.doubleclick.a>>> provider = this.cNB;
        return new p(provider.get());
    }
}
