/*
 * Supplies the ad ID as an AdIdSetter. It fetches the ID for the stored package name and package
 * info, wraps the string in a setter, and sends any failure to AdIdFallback. All follow-up steps
 * run on the given executor.
 */
package com.google.android.gms.ads.nonagon.signals2;

import android.content.pm.PackageInfo;

import com.google.android.gms.ads.internal.util.concurrent.Function;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.nonagon.signals.SignalProvider;
import com.google.android.gms.internal.ads.AdIdFetcher;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class AdIdSetterSupplier implements SignalProvider<AdIdSetter> {
    private final AdIdFetcher adIdClient;
    private final Executor executor;
    final String packageName;
    @Nullable
    private final PackageInfo packageInfo;

    public AdIdSetterSupplier(AdIdFetcher adIdClient, Executor executor, String packageName, @Nullable PackageInfo packageInfo) {
        this.adIdClient = adIdClient;
        this.executor = executor;
        this.packageName = packageName;
        this.packageInfo = packageInfo;
    }

    @Override
    public final ListenableFuture<AdIdSetter> getSignals() {
        // packageInfo may be null, and it is passed to the fetcher as it is.
        ListenableFuture<String> adIdFuture = this.adIdClient.fetchAdId(this.packageName, this.packageInfo);
        Executor executor = this.executor;
        // Each fetched string, null included, becomes one new AdIdSetter.
        ListenableFuture<AdIdSetter> setterFuture = FutureUtils.transform(adIdFuture, (Function<String, AdIdSetter>) AdIdSetter::new, executor);
        AdIdFallback fallback = new AdIdFallback(this);
        // Any Throwable from the fetch or the wrap step goes to the fallback, which gets this
        // supplier and so can read packageName.
        return FutureUtils.catching(setterFuture, Throwable.class, fallback, executor);
    }
}
