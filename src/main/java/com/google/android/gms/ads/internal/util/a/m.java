/*
 * Callback like l but public: success is ignored, and a failure goes with the tag to aq.CJ().c.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.ads.internal.aq;

import javax.annotation.Nullable;

public final class m implements b {
    private final String cBE;

    public m(String tag) {
        this.cBE = tag;
    }

    @Override
    public final void Q(@Nullable Object result) {
    }

    @Override
    public final void e(Throwable t) {
        aq.CJ().c(t, this.cBE);
    }
}
