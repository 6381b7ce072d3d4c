/*
 * Provides the app's permission list as a bundle filler unless a client flag turns the signal off.
 * Otherwise it takes AppState's permission future and maps it through PermissionsListFunction on
 * the given executor.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.internal.ads.AdSettings;
import com.google.android.gms.ads.internal.appstate.AppState;
import com.google.android.gms.ads.internal.client.ClientFlags;
import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class PermissionsBundleProvider implements SignalProvider<BundleFiller<Bundle>> {

    private final Executor executor;
    private final AppState permissionsProvider;

    PermissionsBundleProvider(Executor executor, AppState appState) {
        this.executor = executor;
        this.permissionsProvider = appState;
    }

    @Override
    public final ListenableFuture<BundleFiller<Bundle>> getSignals() {
        // With the disable flag set, the future completes with null instead of a filler, and
        // AppState is not queried.
        if (ClientFlags.getFlags().getValue(AdSettings.disablePermissionsSignal).booleanValue()) {
            return FutureUtils.immediateFuture(null);
        }
        // The mapped result is also null when the permission list is empty.
        return FutureUtils.transform(
                this.permissionsProvider.getPermissions(), PermissionsListFunction.instance, this.executor);
    }
}
