/*
 * Fails c's engine future with a zza that carries a fixed message when the engine cannot be
 * obtained. Unlike p, it releases no handle.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.ey;

final class s implements ey {
    private final com.google.android.gms.ads.internal.util.a.e csN;

    @Override
    public final void run() {
        this.csN.setException(new zza("Cannot get Javascript Engine"));
    }

    s(com.google.android.gms.ads.internal.util.a.e resultFuture) {
        this.csN = resultFuture;
    }
}
