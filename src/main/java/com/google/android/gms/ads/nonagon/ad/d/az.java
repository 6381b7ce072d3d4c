/*
 * Caches one c in the q's cNw field, so the first get() decides which listener set the c is built
 * from.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

import java.util.Set;

public final class az implements zq {
    private final q cNE;
    private final aab<Set<u<cp>>> cNF;

    public az(q adComponents, aab<Set<u<cp>>> listenersProvider) {
        this.cNE = adComponents;
        this.cNF = listenersProvider;
    }

    @Override
    public final Object get() {
        q adComponents = this.cNE;
        // Read before the null check, so the provider runs on every get() even after cNw is set,
        // and later sets are not used.
        Set<u<cp>> set = this.cNF.get();
        // The emitter is created once and then reused.
        if (adComponents.cNw == null) {
            adComponents.cNw = new c(set);
        }
        return (c) zw.f(adComponents.cNw, "Cannot return null from a non-@Nullable @Provides method");
    }
}
