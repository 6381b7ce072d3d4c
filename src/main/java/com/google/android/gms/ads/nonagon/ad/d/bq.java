/*
 * Supplies whatever the static method q.DQ returns, calling it anew on each get.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class bq implements zq {
    private final q cNE;

    public bq(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        // A static call, so the result does not depend on which q was passed in.
        return zw.f(q.DQ(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
