/*
 * On every get(), builds a new n from four providers, each read once: context, targeting, version
 * info and then the a_2 instance. No result is cached, so two calls return two separate n objects,
 * each holding whatever the providers gave at that moment.
 */
package com.google.android.gms.ads.nonagon.ad.c;

import android.content.Context;

import com.google.android.gms.ads.internal.util.a_2;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

public final class o implements zq {
    private final aab<Context> cMP;
    private final aab<com.google.android.gms.ads.nonagon.transaction.h> cMQ;
    private final aab<VersionInfoParcel> cMw;
    private final aab<a_2> cMR;

    public o(aab<Context> provider,
             aab<com.google.android.gms.ads.nonagon.transaction.h> provider2,
             aab<VersionInfoParcel> provider3,
             aab<a_2> provider4) {
        this.cMP = provider;
        this.cMQ = provider2;
        this.cMw = provider3;
        this.cMR = provider4;
    }

    @Override
    public final Object get() {
        // The four types are distinct, so passing the arguments in the wrong order would fail to
        // compile.
        return new n(this.cMP.get(), this.cMQ.get(), this.cMw.get(), this.cMR.get());
    }
}
