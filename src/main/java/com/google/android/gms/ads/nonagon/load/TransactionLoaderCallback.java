/*
 * Runs the local load for the same request the remote attempt used, ignoring the failure it is
 * handed.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.concurrent.a;
import com.google.android.gms.ads.internal.util.concurrent.c;

final class TransactionLoaderCallback implements a {
    private final AdLoadDependencies dependencies;
    private final NonagonRequestParcel request;

    TransactionLoaderCallback(AdLoadDependencies adLoadDependencies, NonagonRequestParcel nonagonRequestParcel) {
        this.dependencies = adLoadDependencies;
        this.request = nonagonRequestParcel;
    }

    @Override
    public final c ah(Object unused) {
        AdLoadDependencies adLoadDependencies = this.dependencies;
        // The local loader is obtained from localLoaderProvider only here, so it is not requested
        // unless this path runs; zze's future is returned as is.
        return adLoadDependencies.localLoaderProvider.get().zze(this.request);
    }
}
