/*
 * Each get() returns the set of u<o> that the static method q.DS() produces; no state from the
 * stored q is read.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Set;

public final class bd implements zq {
    private final q cNE;

    public bd(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        return (Set<u<o>>) zw.f(q.DS(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
