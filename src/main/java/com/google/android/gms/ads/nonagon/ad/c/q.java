/*
 * Follows the same pattern as m but for n: each get() reads an n from its provider and returns a
 * new ad.d.u that pairs it with util.a.ae.cCb.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class q implements zq {
    private final p cMS;
    private final aab<n> cMt;

    public q(p module, aab<n> listenerProvider) {
        this.cMS = module;
        this.cMt = listenerProvider;
    }

    @Override
    public final Object get() {
        n listener = this.cMt.get();
        return (com.google.android.gms.ads.nonagon.ad.d.u) zw.f(new com.google.android.gms.ads.nonagon.ad.d.u<>(listener,
                com.google.android.gms.ads.internal.util.a.ae.cCb),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
