/*
 * Chain step that, given the engine, passes the stored event name and listener to the engine's c
 * method. It returns an already completed future holding that same engine. Returning the engine
 * lets c chain later steps onto the result.
 */
package com.google.android.gms.ads.internal.js.function;

import com.google.android.gms.internal.ads.ak;

final class t implements com.google.android.gms.ads.internal.util.a.a {
    private final String csO;
    private final com.google.android.gms.ads.internal.gmsg.c csP;

    @Override
    public final com.google.android.gms.ads.internal.util.a.c ah(Object obj) {
        String eventName = this.csO;
        com.google.android.gms.ads.internal.gmsg.c listener = this.csP;
        ak engine = (ak) obj;
        engine.c(eventName, listener);
        return com.google.android.gms.ads.internal.util.a.n.ak(engine);
    }

    t(String eventName, com.google.android.gms.ads.internal.gmsg.c listener) {
        this.csO = eventName;
        this.csP = listener;
    }
}
