/*
 * Builds a new LoadRequestParams on every get() from four providers; no instance is cached.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.nonagon.transaction.h;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.Executor;

public final class LoadRequestParamsFactory implements zq {
    private final aab<Context> contextProvider;
    private final aab<VersionInfoParcel> versionInfoProvider;
    private final aab<h> targetingProvider;
    private final aab<Executor> executorProvider;

    public LoadRequestParamsFactory(aab<Context> contextProvider, aab<VersionInfoParcel> versionInfoProvider, aab<h> targetingProvider, aab<Executor> executorProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.targetingProvider = targetingProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // Each call reads all four providers, so it uses whatever they supply at that moment.
        // Arguments follow the constructor order of context, version info, targeting and executor,
        // which differs from the field order in LoadRequestParams.
        return new LoadRequestParams(this.contextProvider.get(), this.versionInfoProvider.get(), this.targetingProvider.get(), this.executorProvider.get());
    }
}
