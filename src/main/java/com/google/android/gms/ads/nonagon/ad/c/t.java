/*
 * get() hands back the stored d's cMJ field, which is read at call time and may be null. Instances
 * are created only through the static a() factory.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;

import javax.annotation.Nullable;

public final class t implements zq {
    private final d cMU;

    private t(d adRequestInfoModule) {
        this.cMU = adRequestInfoModule;
    }

    public static t a(d adRequestInfoModule) {
        return new t(adRequestInfoModule);
    }

    @Override
    @Nullable
    public final Object get() {
        return this.cMU.cMJ;
    }
}
