/*
 * Supplies a RewardedSkuSignal only when a sku package string was given, returning an already
 * completed future without using any executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import javax.annotation.Nullable;

public final class RewardedSkuSignalProvider implements SignalProvider<BundleFiller<Bundle>> {
	/**
	 * Package-private so RewardedSkuSignal can read the package name from it.
	 */
	final Context context;
    private final String skuPackage;
    
    RewardedSkuSignalProvider(Context context, @Nullable String skuPackage) {
        this.context = context;
        this.skuPackage = skuPackage;
    }
    
    @Override
    public final ListenableFuture<BundleFiller<Bundle>> getSignals() {
        // A null sku gives a future of null, which QualitySignalsCollector skips.
        return FutureUtils.immediateFuture(this.skuPackage == null ? null : new RewardedSkuSignal(this));
    }
}
