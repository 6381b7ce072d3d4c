/*
 * On every get(), takes an af from its provider and returns a new ad.d.u that holds it together
 * with util.a.ae.cCb.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class m implements zq {
    private final l cMO;
    private final aab<af> cML;

    public m(l module, aab<af> listenerProvider) {
        this.cMO = module;
        this.cML = listenerProvider;
    }

    @Override
    public final Object get() {
        af listener = this.cML.get();
        // The diamond lets the u's type argument be inferred from the af listener passed in.
        return (com.google.android.gms.ads.nonagon.ad.d.u) zw.f(new com.google.android.gms.ads.nonagon.ad.d.u<>(listener,
                com.google.android.gms.ads.internal.util.a.ae.cCb),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
