/*
 * A gmsg.c handler that passes the owning v itself, with the parameter map, to a on the v's ckw.
 */
package com.google.android.gms.ads.internal.a;

import java.util.Map;

final class x implements com.google.android.gms.ads.internal.gmsg.c {
    private final v ckB;

    x(v owner) {
        this.ckB = owner;
    }

    @Override
    public final void onGmsg(Object obj, Map params) {
        this.ckB.ckw.a(this.ckB, params);
    }
}
