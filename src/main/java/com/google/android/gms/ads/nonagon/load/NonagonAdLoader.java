/*
 * Starts an ad load for a NonagonRequestParcel and returns a future of the parsed transaction g.
 * The remote client is tried first, either directly or through RemoteFetchCallable depending on
 * aut.eru, and TransactionLoaderCallback guards it. TransactionStreamParser turns the stream into
 * g, aut.ers may add a time limit, and AdResponseListener logs the outcome using the
 * package-private fields it reads.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.client.am;
import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.ads.internal.e.b;
import com.google.android.gms.ads.internal.request.NonagonRequestParcel;
import com.google.android.gms.ads.internal.util.a.ae;
import com.google.android.gms.ads.internal.util.concurrent.c;
import com.google.android.gms.ads.internal.util.concurrent.d;
import com.google.android.gms.ads.internal.util.concurrent.n;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.ads.nonagon.ad.d.al;
import com.google.android.gms.ads.nonagon.transaction.g;
import com.google.android.gms.ads.nonagon.transaction.h;
import com.google.android.gms.internal.ads.aut;
import com.google.android.gms.internal.ads.kc;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class NonagonAdLoader extends ak {
    final Context context;
    private final AdLoadDependencies dependencies;
    final kc requestLog;
    final a_2 clearcutLogger;
    private final d listeningExecutor;
    private final ScheduledExecutorService scheduler;
    final h targeting;
    final b urlHandler;

    NonagonAdLoader(Context context, al adEventEmitter, h targeting, AdLoadDependencies dependencies, d listeningExecutor, kc requestLog, a_2 clearcutLogger, ScheduledExecutorService scheduler, b urlHandler) {
        super(adEventEmitter);
        this.context = context;
        this.targeting = targeting;
        this.dependencies = dependencies;
        this.listeningExecutor = listeningExecutor;
        this.requestLog = requestLog;
        this.clearcutLogger = clearcutLogger;
        this.scheduler = scheduler;
        this.urlHandler = urlHandler;
    }

    @Override
    public final c<g> d(NonagonRequestParcel request) throws zza {
        kc requestLog = this.requestLog;
        Bundle bundle = request.cxK;
        // Network hints are logged only when present: "cnt" goes to "network_coarse" and "gnt" to
        // "network_fine", each int as a decimal string, so 3 becomes "3".
        if (bundle.containsKey("cnt")) {
            requestLog.duS.put("network_coarse", Integer.toString(bundle.getInt("cnt")));
        }
        if (bundle.containsKey("gnt")) {
            requestLog.duS.put("network_fine", Integer.toString(bundle.getInt("gnt")));
        }
        AdLoadDependencies dependencies = this.dependencies;
        c listenableFuture;
        aq.CF();
        // If bl.dm accepts the package name, the remote client is skipped. The future starts from
        // a zzap(0), the exception type the guard below catches, so the load takes the local path.
        if (bl.dm(request.packageName)) {
            listenableFuture = n.g(new zzap(0));
        } else if (am.yL().a(aut.eru).booleanValue()) {
            c new_listenable_callable = dependencies.primaryExecutor.c(new RemoteFetchCallable(dependencies, request));
            // Failures of RemoteFetchCallable's blocking get arrive wrapped in ExecutionException.
            // ExecutionExceptionUnwrapper passes the cause on, so a zzap can still reach the guard
            // below.
            listenableFuture = n.a(new_listenable_callable, ExecutionException.class, ExecutionExceptionUnwrapper.INSTANCE, dependencies.secondaryExecutor);
        } else {
            listenableFuture = dependencies.remoteClient.fetchAdStream(request);
        }
        AdLoadDependencies loadDependencies = this.dependencies;
        // A zzap failure of the remote request falls back to the local loader.
        c guardedFuture = n.a(listenableFuture, zzap.class, new TransactionLoaderCallback(loadDependencies, request), loadDependencies.secondaryExecutor);
        // Only with aut.eru off, when listenableFuture is the remote client's own future, is a
        // CancelRunnable attached to guardedFuture to call cancel(true) on it.
        if (!am.yL().a(aut.eru).booleanValue()) {
            guardedFuture.a(new CancelRunnable(listenableFuture), ae.cCb);
        }
        c transactionFuture = n.a(guardedFuture, new TransactionStreamParser(this), this.listeningExecutor);
        if (am.yL().a(aut.ers).booleanValue()) {
            // With aut.ers on, aut.ert seconds on scheduler bound the parsed result. aut.ert also
            // bounds RemoteFetchCallable's wait, so with ert at 10 both limits are 10 seconds.
            transactionFuture = n.a(n.a(transactionFuture, am.yL().a(aut.ert).intValue(), TimeUnit.SECONDS, this.scheduler), TimeoutException.class, TimeoutHandler.INSTANCE, ae.cCb);
        }
        // The listener and the caller both get the same, possibly time-limited, future.
        n.a(transactionFuture, new AdResponseListener(this), ae.cCb);
        return transactionFuture;
    }
}
