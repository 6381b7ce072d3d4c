/*
 * Each get() builds a new l from the provider's set of u of overlay.a listeners. Nothing is cached
 * between calls.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ai implements zq {
    private final aab<Set<u<com.google.android.gms.ads.internal.overlay.a>>> cNB;

    public ai(aab<Set<u<com.google.android.gms.ads.internal.overlay.a>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<com.google.android.gms.ads.internal.overlay.a>>> provider = this.cNB;
        return new l(provider.get());
    }
}
