// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// the device facts DeviceInfoTask reads, as a signal.
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

public class DeviceInfo implements BundleFiller<Bundle> {
    private final boolean restricted;
    private final boolean deviceSupported;
    private final String versionName;
    private final boolean systemFeatureEnabled;
    private final int deviceClass;
    private final int dynamiteVersion;

    public DeviceInfo(boolean restricted, boolean deviceSupported, String versionName, boolean systemFeatureEnabled, int deviceClass, int dynamiteVersion) {
        this.restricted = restricted;
        this.deviceSupported = deviceSupported;
        this.versionName = versionName;
        this.systemFeatureEnabled = systemFeatureEnabled;
        this.deviceClass = deviceClass;
        this.dynamiteVersion = dynamiteVersion;
    }

    @Override
    public void fill(Bundle bundle) {
        bundle.putBoolean("restricted", restricted);
        bundle.putBoolean("device_supported", deviceSupported);
        bundle.putString("version_name", versionName);
        bundle.putBoolean("system_feature_enabled", systemFeatureEnabled);
        bundle.putInt("device_class", deviceClass);
        bundle.putInt("dynamite_version", dynamiteVersion);
    }
}
