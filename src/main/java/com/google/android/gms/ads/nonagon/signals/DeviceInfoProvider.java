/*
 * Supplies device info asynchronously. getSignals submits a DeviceInfoTask to the injected
 * executor, and that task reads the package-private context and versionInfo fields directly.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;
import com.google.android.gms.ads.internal.util.concurrent.ListeningExecutorService;

public final class DeviceInfoProvider implements SignalProvider<DeviceInfo> {
    private final ListeningExecutorService executor;
    final Context context;
    final VersionInfoParcel versionInfo;

    public DeviceInfoProvider(ListeningExecutorService executor, Context context,
                              VersionInfoParcel versionInfo) {
        this.executor = executor;
        this.context = context;
        this.versionInfo = versionInfo;
    }

    @Override
    public final ListenableFuture<DeviceInfo> getSignals() {
        // Each call submits a fresh task, so values are gathered again rather than cached.
        return this.executor.submitListenableCallable(new DeviceInfoTask(this));
    }
}
