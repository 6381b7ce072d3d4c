/*
 * Provider that builds a new y renderer on each get call. It supplies, in constructor order, the
 * context, version info, transaction, executor, component factory and components, each drawn from
 * its own provider.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.Executor;

public final class ag implements zq {
    private final aab<Context> cMj;
    private final aab<Executor> cOJ;
    private final aab<com.google.android.gms.ads.nonagon.ad.f.e> cQN;
    private final aab<com.google.android.gms.ads.nonagon.ad.g.a> cRb;
    private final aab<com.google.android.gms.ads.nonagon.transaction.h> cMQ;
    private final aab<VersionInfoParcel> cMw;

    @Override
    public final Object get() {
        // Every provider is queried again on each call, so a fresh y is built each time and shares
        // whatever instances those providers return.
        return new y(this.cMj.get(), this.cMw.get(), this.cMQ.get(), this.cOJ.get(), this.cQN.get(), this.cRb.get());
    }

    public ag(aab<Context> contextProvider, aab<VersionInfoParcel> versionInfoProvider, aab<com.google.android.gms.ads.nonagon.transaction.h> transactionProvider, aab<Executor> executorProvider, aab<com.google.android.gms.ads.nonagon.ad.f.e> componentFactoryProvider, aab<com.google.android.gms.ads.nonagon.ad.g.a> componentsProvider) {
        this.cMj = contextProvider;
        this.cMw = versionInfoProvider;
        this.cMQ = transactionProvider;
        this.cOJ = executorProvider;
        this.cQN = componentFactoryProvider;
        this.cRb = componentsProvider;
    }
}
