/*
 * Completes an ad ID result future once the ad ID lookup finishes. It always sets a value, never
 * an exception. When the ad ID is empty, or the lookup failed or was cancelled, it adds the device
 * identifier.
 */
package com.google.android.gms.ads.nonagon.signals2;

import android.text.TextUtils;

import com.google.android.gms.ads.adid.client.AdIdInfo;
import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.util.client.ClientUtils;
import com.google.android.gms.ads.internal.util.concurrent.AbstractFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

final class AdIdCompletionRunnable implements Runnable {
    private final ListenableFuture future;
    private final AbstractFuture completer;
    private final AdIdSupplier owner;

    @Override
    public final void run() {
        AdIdSupplier adIdSupplier = this.owner;
        ListenableFuture listenableFuture = this.future;
        AbstractFuture abstractFuture = this.completer;
        try {
            // This runs as a listener on the lookup future, so get() returns at once with the
            // result or throws.
            AdIdInfo adIdInfo = (AdIdInfo) listenableFuture.get();
            String str = null;
            // An empty ad ID falls back to the device identifier.
            if (!(adIdInfo == null || !TextUtils.isEmpty(adIdInfo.adId))) {
                ClientFlags.getClientUtils();
                str = ClientUtils.getDeviceIdentifier(adIdSupplier.context);
            }
            abstractFuture.set(new AdIdInfoSetter(adIdInfo, adIdSupplier.context, str));
        } catch (ExecutionException | InterruptedException | CancellationException unused) {
            ClientFlags.getClientUtils();
            String str = ClientUtils.getDeviceIdentifier(adIdSupplier.context);
            abstractFuture.set(new AdIdInfoSetter(null, adIdSupplier.context, str));
        }
    }

    AdIdCompletionRunnable(AdIdSupplier adIdSupplier, ListenableFuture listenableFuture, AbstractFuture abstractFuture) {
        this.owner = adIdSupplier;
        this.future = listenableFuture;
        this.completer = abstractFuture;
    }
}
