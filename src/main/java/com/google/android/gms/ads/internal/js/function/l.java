/*
 * Callback given an engine: it passes the "/log" path with k.crK and the "/result" path with k.crS
 * to the engine's c method.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.ads.internal.util.v;

final class l implements v {
    l() {
    }

    @Override
    public final void af(Object obj) {
        // Any object that is not a c throws ClassCastException here.
        com.google.android.gms.internal.ads.c engine = (com.google.android.gms.internal.ads.c) obj;
        engine.c("/log", com.google.android.gms.ads.internal.gmsg.k.crK);
        engine.c("/result", com.google.android.gms.ads.internal.gmsg.k.crS);
    }
}
