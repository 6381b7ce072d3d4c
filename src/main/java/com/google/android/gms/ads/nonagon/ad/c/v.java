/*
 * Works like t but returns the d's cMK field instead, read at each get() call and allowed to be
 * null. Instances come from the static b() factory.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.zq;

import javax.annotation.Nullable;

public final class v implements zq {
    private final d cMU;

    private v(d adRequestInfoModule) {
        this.cMU = adRequestInfoModule;
    }

    public static v b(d adRequestInfoModule) {
        return new v(adRequestInfoModule);
    }

    @Override
    @Nullable
    public final Object get() {
        return this.cMU.cMK;
    }
}
