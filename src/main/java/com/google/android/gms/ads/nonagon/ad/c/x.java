/*
 * get() returns the stored d's targeting field typed as transaction.h. Because the constructor is
 * private, instances come only from the static c() factory.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class x implements zq {
    private final d cMU;

    private x(d adRequestInfoModule) {
        this.cMU = adRequestInfoModule;
    }

    public static x c(d adRequestInfoModule) {
        return new x(adRequestInfoModule);
    }

    @Override
    public final Object get() {
        return (com.google.android.gms.ads.nonagon.transaction.h) zw.f(this.cMU.targeting, "Cannot return null from a non-@Nullable @Provides method");
    }
}
