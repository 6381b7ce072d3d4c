/*
 * Blocks until the remote client's stream is ready, for at most aut.ert seconds, and returns it.
 * NonagonAdLoader submits it to the primary executor when aut.eru is on.
 */
package com.google.android.gms.ads.nonagon.load;

import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.internal.ads.aut;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class RemoteFetchCallable implements Callable {
    private final AdLoadDependencies dependencies;
    private final NonagonRequestParcel request;

    RemoteFetchCallable(AdLoadDependencies adLoadDependencies, NonagonRequestParcel nonagonRequestParcel) {
        this.dependencies = adLoadDependencies;
        this.request = nonagonRequestParcel;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {
        AdLoadDependencies adLoadDependencies = this.dependencies;
        // fetchAdStream returns the same future after its first call on a client, so a repeat call
        // waits on the earlier request. An expired wait throws TimeoutException, and a failed
        // request throws ExecutionException.
        return adLoadDependencies.remoteClient.fetchAdStream(this.request).get(am.yL().a(aut.ert).intValue(), TimeUnit.SECONDS);
    }
}
