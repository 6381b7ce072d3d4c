/*
 * Supplies a render.c built from the clock that its aab yields. The render.c is created at most
 * once per q and is stored in that q's cNx field, so later calls on any supplier sharing the q get
 * the same object.
 */
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zw;

public final class bp implements zq {
    private final aab<com.google.android.gms.common.util.Clock> cMq;
    private final q cNE;

    public bp(q adComponents, aab<com.google.android.gms.common.util.Clock> clockProvider) {
        this.cNE = adComponents;
        this.cMq = clockProvider;
    }

    @Override
    public final Object get() {
        q adComponents = this.cNE;
        // The clock is fetched before the cNx check, so the aab is asked on every call, even after
        // cNx is set.
        com.google.android.gms.common.util.Clock clock = this.cMq.get();
        // Created once and cached on the components
        if (adComponents.cNx == null) {
            adComponents.cNx = new com.google.android.gms.ads.nonagon.render.c(clock);
        }
        return (com.google.android.gms.ads.nonagon.render.c) zw.f(adComponents.cNx, "Cannot return null from a non-@Nullable @Provides method");
    }
}
