/*
 * Callback given an engine: it passes the "/result" path and k.crS to the engine's d method, the
 * same path l passes to c.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.ads.internal.util.v;

final class m implements v {
    m() {
    }

    @Override
    public final void af(Object obj) {
        ((com.google.android.gms.internal.ads.c) obj).d("/result", com.google.android.gms.ads.internal.gmsg.k.crS);
    }
}
