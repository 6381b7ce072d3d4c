/*
 * Runs on the provider's executor and gathers six device facts into one DeviceInfo. These are: a
 * restricted flag from the wrapped package manager, device support, the version name, a system
 * feature flag, a device class and the remote version of the ads dynamite module.
 */
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.AdInternals;
import com.google.android.gms.ads.internal.util.AdUtil;
import com.google.android.gms.ads.internal.util.SystemInfo;
import com.google.android.gms.common.pm.PackageManagerWrappers;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.concurrent.Callable;

final class DeviceInfoTask implements Callable {
    private final DeviceInfoProvider provider;

    @Override
    public final Object call() {
        DeviceInfoProvider deviceInfoProvider = this.provider;
        boolean restricted = PackageManagerWrappers.wrap(deviceInfoProvider.context).isRestricted();
        // The registry getters are invoked before each static utility call.
        AdInternals.getAdUtil();
        boolean deviceSupported = AdUtil.isDeviceSupported(deviceInfoProvider.context);
        String versionName = deviceInfoProvider.versionInfo.versionName;
        AdInternals.getSystemInfo();
        boolean systemFeatureEnabled = SystemInfo.isSystemFeatureEnabled();
        AdInternals.getAdUtil();
        int deviceClass = AdUtil.getDeviceClass(deviceInfoProvider.context);
        int dynamiteVersion = DynamiteModule.getRemoteVersion(deviceInfoProvider.context, "com.google.android.gms.ads.dynamite");
        // The order must match the positional DeviceInfo constructor: two booleans, a string, a
        // boolean, then the device class and the dynamite version as ints.
        return new DeviceInfo(restricted, deviceSupported, versionName, systemFeatureEnabled, deviceClass,
                              dynamiteVersion);
    }

    DeviceInfoTask(DeviceInfoProvider deviceInfoProvider) {
        this.provider = deviceInfoProvider;
    }
}
