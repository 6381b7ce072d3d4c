/*
 * Exposes one shared DtProvider through getInstance(); every get() call builds a new dv, passes it
 * through zw.f with a message about null, and returns the result cast to dt.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.internal.ads.dt;
import com.google.android.gms.internal.ads.dv;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class DtProvider implements zq {
    private static final DtProvider INSTANCE = new DtProvider();

    public static DtProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return (dt) zw.f(new dv(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
