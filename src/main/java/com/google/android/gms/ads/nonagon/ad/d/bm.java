/*
 * Supplies the very q passed to the constructor each time get is called.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class bm implements zq {
    private final q cNE;

    public bm(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        // No field of that q is read; the whole object is handed over.
        return zw.f(this.cNE, "Cannot return null from a non-@Nullable @Provides method");
    }
}
