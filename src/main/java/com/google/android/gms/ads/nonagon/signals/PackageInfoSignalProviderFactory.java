/*
 * Builds PackageInfoSignal objects for dependency wiring. create stores providers for the
 * ApplicationInfo and PackageInfo. Each get call queries both and passes them to a new signal. The
 * PackageInfo provider may return null, which the signal accepts.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.internal.ads.Factory;
import com.google.android.gms.internal.ads.Provider;

public final class PackageInfoSignalProviderFactory implements Factory {
    private final Provider<ApplicationInfo> applicationInfoProvider;
    private final Provider<PackageInfo> packageInfoProvider;

    /**
     * Private, so instances come only from create.
     */
    private PackageInfoSignalProviderFactory(Provider<ApplicationInfo> applicationInfoProvider, Provider<PackageInfo> packageInfoProvider) {
        this.applicationInfoProvider = applicationInfoProvider;
        this.packageInfoProvider = packageInfoProvider;
    }

    public static PackageInfoSignalProviderFactory create(Provider<ApplicationInfo> applicationInfoProvider, Provider<PackageInfo> packageInfoProvider) {
        return new PackageInfoSignalProviderFactory(applicationInfoProvider, packageInfoProvider);
    }

    @Override
    public final Object get() {
        return new PackageInfoSignal(this.applicationInfoProvider.get(), this.packageInfoProvider.get());
    }
}
