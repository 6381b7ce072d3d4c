/*
 * Creates one engine manager from the application context, the version info, a string and the two
 * static callbacks l and m. It then builds n functions that all share that manager. Each b call
 * returns a new n bound to one method name, one encoder and one decoder.
 */
package com.google.android.gms.ads.internal.js.function;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.v;
import com.google.android.gms.internal.ads.da;

import javax.annotation.ParametersAreNonnullByDefault;

@da
@ParametersAreNonnullByDefault
public final class k {
    /**
     * l passes the "/log" and "/result" handlers to the engine's c, and m passes the "/result"
     * handler to its d.
     */
    private static final v<com.google.android.gms.internal.ads.c> csB = new l();
    private static final v<com.google.android.gms.internal.ads.c> csC = new m();
    public final com.google.android.gms.internal.ads.n csD;

    public k(Context applicationContext, VersionInfoParcel versionInfoParcel, String str) {
        this.csD = new com.google.android.gms.internal.ads.n(applicationContext, versionInfoParcel, str, csB, csC);
    }

    public final <I, O> e<I, O> b(String jsMethodName, b<I> jsonEncoder, a<O> jsonDecoder) {
        return new n<>(this.csD, jsMethodName, jsonEncoder, jsonDecoder);
    }
}
