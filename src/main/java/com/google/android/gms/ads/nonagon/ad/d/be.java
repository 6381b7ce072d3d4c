/*
 * Unlike ba through bd, reads the instance field cNo of the stored q rather than calling a static
 * method. It returns that client.a listener set on every get(), which is the set type that ay
 * turns into an a.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Set;

public final class be implements zq {
    private final q cNE;

    public be(q adComponents) {
        this.cNE = adComponents;
    }

    @Override
    public final Object get() {
        Set<u<com.google.android.gms.ads.internal.client.a>> set = this.cNE.cNo;
        return (Set<u<com.google.android.gms.ads.internal.client.a>>) zw.f(set, "Cannot return null from a non-@Nullable @Provides method");
    }
}
