/*
 * Writes one battery reading into a request bundle, nested as device, then battery, with each
 * nested bundle looked up through BundleHelper.getBundleOrEmpty.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.os.Bundle;

import com.google.android.gms.ads.nonagon.bundle.BundleHelper;

public final class BatterySignal implements BundleFiller {
    private final double batteryLevel;
    private final boolean charging;

    public BatterySignal(double batteryLevel, boolean charging) {
        this.batteryLevel = batteryLevel;
        this.charging = charging;
    }

    @Override
    public final void fill(Object object) {
        Bundle bundle = (Bundle) object;

        Bundle device = BundleHelper.getBundleOrEmpty(bundle, "device");
        // Putting the device bundle back under its key attaches it to the parent when
        // getBundleOrEmpty had to supply a new one; the battery bundle is handled the same way
        // below.
        bundle.putBundle("device", device);

        Bundle batteryBundle = BundleHelper.getBundleOrEmpty(device, "battery");
        device.putBundle("battery", batteryBundle);

        batteryBundle.putBoolean("is_charging", this.charging);
        batteryBundle.putDouble("battery_level", this.batteryLevel);
    }
}
