/*
 * Acts both as its own provider and as the filler it provides, writing the app's package name and,
 * when known, its version code into the target bundle. No executor is involved: getSignals returns
 * an already completed future holding this object.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.gms.ads.internal.util.concurrent.FutureUtils;
import com.google.android.gms.ads.internal.util.concurrent.ListenableFuture;

import javax.annotation.Nullable;

public final class PackageInfoSignal implements BundleFiller, SignalProvider<BundleFiller<Bundle>> {
    private final ApplicationInfo applicationInfo;
    private final PackageInfo packageInfo;

    /**
     * Package-private so only same-package code such as the factory can build it; packageInfo may
     * be null.
     */
    PackageInfoSignal(ApplicationInfo applicationInfo,@Nullable PackageInfo packageInfo) {
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
    }

    @Override
    public final ListenableFuture<BundleFiller<Bundle>> getSignals() {
        // Completes at once with this object, so the signal costs no thread hop.
        return FutureUtils.immediateFuture(this);
    }

    @Override
    public final void fill(Object o) {
        Bundle bundle = (Bundle) o;
        final String packageName = applicationInfo.packageName;
        // The version code is only known when packageInfo is present; for example, with null
        // packageInfo only pn is written.
        final Integer v = (packageInfo == null) ? null : Integer.valueOf(packageInfo.versionCode);
        // The package name is written even if it is null.
        bundle.putString("pn", packageName);
        if (v != null) {
            bundle.putInt("vc", v);
        }
    }
}
