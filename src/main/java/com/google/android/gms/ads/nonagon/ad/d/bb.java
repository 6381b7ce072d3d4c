/*
 * Each get() returns the set of u<j> that the static method q.DR() produces; no state from the
 * stored q is read.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Set;

public final class bb implements zq {
    private final q cNE;

    public bb(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        return (Set<u<j>>) zw.f(q.DR(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
