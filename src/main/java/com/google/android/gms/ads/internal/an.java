/*
 * Callable that builds an abw from the owner's zzbvb.cBd and context with the flag false, and
 * returns it wrapped in a new abx.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.abw;
import com.google.android.gms.internal.ads.abx;

import java.util.concurrent.Callable;

final class an implements Callable {
    private final zzbn cJA;

    an(zzbn owner) {
        this.cJA = owner;
    }

    @Override
    public final Object call() throws Exception {
        abw build = abw.b(this.cJA.zzbvb.cBd, this.cJA.mContext, false);
        return new abx(build);
    }
}
