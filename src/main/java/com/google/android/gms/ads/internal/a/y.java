/*
 * A gmsg.c handler that passes each message's parameter map to s on its v owner's ckw, ignoring
 * the sender object.
 */
package com.google.android.gms.ads.internal.a;

import java.util.Map;

final class y implements com.google.android.gms.ads.internal.gmsg.c {
    private final v ckB;

    y(v owner) {
        this.ckB = owner;
    }

    @Override
    public final void onGmsg(Object obj, Map params) {
        this.ckB.ckw.s(params);
    }
}
