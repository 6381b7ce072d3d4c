/*
 * Shared executors: cCa is an af, cCb runs tasks inline on the caller through g, and cCc and cCd
 * are d services built from each by a.
 */
package com.google.android.gms.ads.internal.util.a;

import com.google.android.gms.internal.ads.da;

import java.util.concurrent.Executor;

@da
public final class ae {
    public static final Executor cCa = new af();
    public static final Executor cCb = new g();
    public static final d cCc = a(
            (Executor) cCa);
    public static final d cCd = a(
            (Executor) cCb);

    public static d a(Executor delegate) {
        return new h(delegate);
    }
}
