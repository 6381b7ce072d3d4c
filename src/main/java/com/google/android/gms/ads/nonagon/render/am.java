/*
 * Provider that builds a new ah rewarded renderer on every get call from its context, executor and
 * component factory providers.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;

import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.Executor;

public final class am implements zq {
    private final aab<Context> cMj;
    private final aab<Executor> cOJ;
    private final aab<com.google.android.gms.ads.nonagon.ad.f.e> cQN;

    @Override
    public final Object get() {
        // The providers are queried on each call, so the ah receives whatever instances they
        // return at that moment.
        return new ah(this.cMj.get(), this.cOJ.get(), this.cQN.get());
    }

    public am(aab<Context> contextProvider, aab<Executor> executorProvider, aab<com.google.android.gms.ads.nonagon.ad.f.e> componentFactoryProvider) {
        this.cMj = contextProvider;
        this.cOJ = executorProvider;
        this.cQN = componentFactoryProvider;
    }
}
