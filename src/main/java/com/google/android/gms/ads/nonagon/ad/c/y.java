/*
 * Each get() creates a new d.a and copies four references into it: zzso, targeting, cMJ and cMK.
 * The copy is shallow, so the builder and the d point at the same objects.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

/**
 * Provides a {@link d.a} builder filled from the fields of {@link d}.
 */
public final class y implements zq {
    private final d cMU;

    public y(d params) {
        this.cMU = params;
    }

    @Override
    public final Object get() {
        d params = this.cMU;
        d.a builder = new d.a();
        builder.zzso = params.zzso;
        builder.targeting = params.targeting;
        builder.cMJ = params.cMJ;
        builder.cMK = params.cMK;
        return (d.a) zw.f(builder, "Cannot return null from a non-@Nullable @Provides method");
    }
}
