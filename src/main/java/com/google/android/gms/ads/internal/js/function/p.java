/*
 * Failure callback for one n call when no engine can be obtained. It fails the result future with
 * a zza that carries a fixed message, and releases the handle that n.ai acquired, because o never
 * ran.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.aa;
import com.google.android.gms.internal.ads.ey;

final class p implements ey {
    private final com.google.android.gms.ads.internal.util.a.e csJ;
    private final aa csH;

    p(n jsFunctionImpl, com.google.android.gms.ads.internal.util.a.e resultFuture,
      aa engineHandle) {
        this.csJ = resultFuture;
        this.csH = engineHandle;
    }

    @Override
    public final void run() {
        this.csJ
                .setException(new zza("Unable to obtain a JavascriptEngine."));
        this.csH.release();
    }
}
