/*
 * Each get() returns the set of u<cv> that the static method q.DM() produces; no state from the
 * stored q is read.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Set;

public final class ba implements zq {
    private final q cNE;

    public ba(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        return (Set<u<cv>>) zw.f(q.DM(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
