/*
 * Callback that ignores successful results and passes any failure, with the stored tag, to
 * aq.CJ().b.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.ads.internal.aq;

import javax.annotation.Nullable;

final class l implements b {
    private final String cBE;

    l(String tag) {
        this.cBE = tag;
    }

    @Override
    public final void e(Throwable t) {
        aq.CJ().b(t, this.cBE);
    }

    @Override
    public final void Q(@Nullable Object result) {
    }
}
