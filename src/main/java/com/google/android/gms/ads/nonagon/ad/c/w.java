/*
 * On every get(), fetches an ao from its provider and returns the string at its cKr.cAi. If either
 * the ao or its cKr is null, the dereference throws NullPointerException before any check on the
 * string.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class w implements zq {
    private final d cMU;
    private final aab<ao> cMV;

    private w(d adRequestInfoModule, aab<ao> adHolderProvider) {
        this.cMU = adRequestInfoModule;
        this.cMV = adHolderProvider;
    }

    public static w b(d adRequestInfoModule, aab<ao> adHolderProvider) {
        return new w(adRequestInfoModule, adHolderProvider);
    }

    @Override
    public final Object get() {
        String str = this.cMV.get().cKr.cAi;
        return (String) zw.f(str, "Cannot return null from a non-@Nullable @Provides method");
    }
}
