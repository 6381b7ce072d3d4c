/*
 * A gmsg.c handler that passes each message's parameter map to r on its v owner's ckw, ignoring
 * the sender object.
 */
package com.google.android.gms.ads.internal.a;

import java.util.Map;

final class w implements com.google.android.gms.ads.internal.gmsg.c {
    private final v ckB;

    w(v owner) {
        this.ckB = owner;
    }

    @Override
    public final void onGmsg(Object obj, Map params) {
        this.ckB.ckw.r(params);
    }
}
