/*
 * Each get() builds a new a from the provider's set of client.a listeners. That a then relays
 * onAdClicked to every listener in the set on the listener's executor.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.Set;

public final class ay implements zq {
    private final aab<Set<u<com.google.android.gms.ads.internal.client.a>>> cNB;

    public ay(aab<Set<u<com.google.android.gms.ads.internal.client.a>>> set) {
        this.cNB = set;
    }

    @Override
    public final Object get() {
        aab<Set<u<com.google.android.gms.ads.internal.client.a>>> provider = this.cNB;
        return new a(provider.get());
    }
}
