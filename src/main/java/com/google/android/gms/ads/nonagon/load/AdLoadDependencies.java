/*
 * Holds what an ad load needs: two executors, the remote request client and a provider of the
 * local loader. NonagonAdLoader, RemoteFetchCallable and TransactionLoaderCallback read these
 * package-private fields directly.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.util.concurrent.d;
import com.google.android.gms.internal.ads.zn;
import com.google.android.gms.internal.ads.zzamm;

public final class AdLoadDependencies {
    final zn<zzamm> localLoaderProvider;
    final d primaryExecutor;
    final RemoteAdRequestClient remoteClient;
    final d secondaryExecutor;

    public AdLoadDependencies(d primaryExecutor, d secondaryExecutor, RemoteAdRequestClient remoteAdRequestClient, zn<zzamm> localLoaderProvider) {
        this.primaryExecutor = primaryExecutor;
        this.secondaryExecutor = secondaryExecutor;
        this.remoteClient = remoteAdRequestClient;
        this.localLoaderProvider = localLoaderProvider;
    }
}
