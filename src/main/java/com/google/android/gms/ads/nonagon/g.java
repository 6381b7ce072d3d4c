/*
 * Collects modules for a signal-generation component through setters that each return this, then
 * Eq checks them and creates h from the parent and this builder. cUZ and cYX must be set before
 * Eq; cUY, cVa and cVb receive defaults when left null.
 */
package com.google.android.gms.ads.nonagon;

import com.google.android.gms.ads.nonagon.signalgeneration.a;
import com.google.android.gms.internal.ads.kj;
import com.google.android.gms.internal.ads.mm;
import com.google.android.gms.internal.ads.zw;

final class g implements a.a_2 {
    /**
     * Package-private and mutable; they are set by the setters or defaulted in Eq.
     */
    mm cUY;
    com.google.android.gms.ads.nonagon.ad.c.d cUZ;
    kj cVa;
    x cVb;
    com.google.android.gms.ads.nonagon.signalgeneration.c cYX;
    private final an cVe;

    g(an parent) {
        cVe = parent;
    }

    // Fills in the default modules and fails if a required one was not set.
    @Override
    public final a Eq() {
        // Defaults are created only when the field is null, so values already set are kept.
        if (cUY == null) {
            cUY = new mm();
        }
        // No default here, so Eq throws unless e was called first; the message is the class's
        // canonical name followed by " must be set".
        if (cUZ == null) {
            throw new IllegalStateException(String.valueOf(com.google.android.gms.ads.nonagon.ad.c.d.class
                    .getCanonicalName()).concat(" must be set"));
        }
        if (cYX == null) {
            throw new IllegalStateException(String.valueOf(com.google.android.gms.ads.nonagon.signalgeneration.c.class
                    .getCanonicalName()).concat(" must be set"));
        }
        if (cVa == null) {
            cVa = new kj();
        }
        if (cVb == null) {
            cVb = new x();
        }
        // The new h receives both the parent cVe and this builder.
        return new h(cVe, this);
    }

    @Override
    public final a.a_2 a(com.google.android.gms.ads.nonagon.signalgeneration.c signalConfig) {
        cYX = zw.checkNotNull(signalConfig);
        return this;
    }

    @Override
    public final a.a_2 e(com.google.android.gms.ads.nonagon.ad.c.d adModule) {
        cUZ = zw.checkNotNull(adModule);
        return this;
    }

    @Override
    public final a.a_2 b(com.google.android.gms.ads.nonagon.ad.d.q module) {
        // The module is ignored; nothing is stored and the builder is returned as it was.
        return this;
    }
}
