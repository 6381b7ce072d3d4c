/*
 * Keeps the signals callback passed at construction in ctO.
 */
package com.google.android.gms.ads.internal.mediation.client.rtb;

final class f {
    private final ISignalsCallback ctO;

    f(zzh adapter, ISignalsCallback iSignalsCallback) {
        this.ctO = iSignalsCallback;
    }
}
