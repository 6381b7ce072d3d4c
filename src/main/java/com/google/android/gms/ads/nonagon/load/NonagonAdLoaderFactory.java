/*
 * Creates a new NonagonAdLoader on each get() call, pulling one value from each of its nine
 * providers.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.ads.internal.clearcut.a_2;
import com.google.android.gms.ads.internal.e.b;
import com.google.android.gms.ads.internal.util.concurrent.d;
import com.google.android.gms.ads.nonagon.ad.d.al;
import com.google.android.gms.ads.nonagon.transaction.h;
import com.google.android.gms.internal.ads.aab;
import com.google.android.gms.internal.ads.kc;
import com.google.android.gms.internal.ads.zq;

import java.util.concurrent.ScheduledExecutorService;

public final class NonagonAdLoaderFactory implements zq {
    private final aab<Context> contextProvider;
    private final aab<al> adDataProvider;
    private final aab<h> targetingProvider;
    private final aab<AdLoadDependencies> dependenciesProvider;
    private final aab<d> executorProvider;
    private final aab<kc> requestLogProvider;
    private final aab<a_2> clearcutLoggerProvider;
    private final aab<ScheduledExecutorService> schedulerProvider;
    private final aab<b> urlHandlerProvider;


    /**
     * Providers are only stored here. None is read until get() runs, so building the factory
     * creates no dependency.
     */
    public NonagonAdLoaderFactory(aab<Context> contextProvider, aab<al> adDataProvider, aab<h> targetingProvider, aab<AdLoadDependencies> dependenciesProvider, aab<d> executorProvider, aab<kc> requestLogProvider, aab<a_2> clearcutLoggerProvider, aab<ScheduledExecutorService> schedulerProvider, aab<b> urlHandlerProvider) {
        this.contextProvider = contextProvider;
        this.adDataProvider = adDataProvider;
        this.targetingProvider = targetingProvider;
        this.dependenciesProvider = dependenciesProvider;
        this.executorProvider = executorProvider;
        this.requestLogProvider = requestLogProvider;
        this.clearcutLoggerProvider = clearcutLoggerProvider;
        this.schedulerProvider = schedulerProvider;
        this.urlHandlerProvider = urlHandlerProvider;
    }

    @Override
    public final Object get() {
        // Arguments follow the NonagonAdLoader constructor order. The value from adDataProvider
        // becomes the adEventEmitter handed to the superclass, and executorProvider supplies the
        // listeningExecutor that NonagonAdLoader passes alongside TransactionStreamParser. Each
        // call yields a separate loader with its own reads of every provider.
        return new NonagonAdLoader(this.contextProvider.get(), this.adDataProvider.get(), this.targetingProvider.get(), this.dependenciesProvider.get(), this.executorProvider.get(), this.requestLogProvider.get(), this.clearcutLoggerProvider.get(), this.schedulerProvider.get(), this.urlHandlerProvider.get());
    }
}
