/*
 * Synchronous chain step that passes the stored event name and listener to the engine's d method
 * and returns the engine unchanged, so c.b keeps the chain carrying it. Unlike t, it returns the
 * value directly, not a future.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.ak;

final class u implements com.google.android.gms.ads.internal.util.a.j {
    private final String csO;
    private final com.google.android.gms.ads.internal.gmsg.c csP;

    @Override
    public final Object apply(Object obj) {
        String eventName = this.csO;
        com.google.android.gms.ads.internal.gmsg.c listener = this.csP;
        ak engine = (ak) obj;
        engine.d(eventName, listener);
        return engine;
    }

    u(String eventName, com.google.android.gms.ads.internal.gmsg.c listener) {
        this.csO = eventName;
        this.csP = listener;
    }
}
