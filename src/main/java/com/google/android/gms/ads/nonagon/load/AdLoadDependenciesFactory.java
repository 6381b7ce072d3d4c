/*
 * Builds a fresh AdLoadDependencies on each get() call, with each provider supplying one
 * constructor argument in constructor order.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.d;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.zp;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zzamm;

public final class AdLoadDependenciesFactory implements zq {
    private final aab<d> primaryExecutorProvider;
    private final aab<d> secondaryExecutorProvider;
    private final aab<RemoteAdRequestClient> remoteClientProvider;
    private final aab<zzamm> localLoaderProvider;

    public AdLoadDependenciesFactory(aab<d> primaryExecutorProvider, aab<d> secondaryExecutorProvider, aab<RemoteAdRequestClient> remoteClientProvider, aab<zzamm> localLoaderProvider) {
        this.primaryExecutorProvider = primaryExecutorProvider;
        this.secondaryExecutorProvider = secondaryExecutorProvider;
        this.remoteClientProvider = remoteClientProvider;
        this.localLoaderProvider = localLoaderProvider;
    }

    @Override
    public final Object get() {
        // The two executors and the remote client are fetched now. The local loader provider is
        // handed on through zp.h rather than resolved, and TransactionLoaderCallback calls get()
        // on it only when the fallback path runs.
        return new AdLoadDependencies(this.primaryExecutorProvider.get(), this.secondaryExecutorProvider.get(), this.remoteClientProvider.get(), zp.h(this.localLoaderProvider));
    }
}
