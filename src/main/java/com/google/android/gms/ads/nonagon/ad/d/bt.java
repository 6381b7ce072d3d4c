/*
 * Shared singleton supplier that hands out a fresh bs on every get call.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;

public final class bt implements zq {
    private static final bt cNH = new bt();

    public static bt DW() {
        return cNH;
    }

    @Override
    public final Object get() {
        return new bs();
    }
}
