/*
 * Each get() returns the set of u of overlay.a listeners that the static method q.DO() produces;
 * no state from the stored q is read.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Set;

public final class bc implements zq {
    private final q cNE;

    public bc(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        return (Set<u<com.google.android.gms.ads.internal.overlay.a>>) zw.f(q.DO(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
