/*
 * Callable that returns cKl.dMg.cy for the owner's context, with the fields read when call runs.
 */
package com.google.android.gms.ads.internal;

import java.util.concurrent.Callable;

final class SignalsCallable implements Callable {
    private final zzc owner;

    SignalsCallable(zzc owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        return this.owner.zzbsw.cKl.dMg.cy(this.owner.zzbsw.zzso);
    }
}
