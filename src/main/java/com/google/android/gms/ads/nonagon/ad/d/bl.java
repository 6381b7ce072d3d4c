/*
 * Supplies, on each get call, the cNv value held by the q passed to the constructor.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class bl implements zq {
    private final q cNE;

    public bl(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        // The field is read at call time and not cached here.
        return zw.f(this.cNE.cNv, "Cannot return null from a non-@Nullable @Provides method");
    }
}
