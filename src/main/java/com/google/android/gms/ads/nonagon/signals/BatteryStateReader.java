/*
 * Reads the current battery state once per call and turns it into a BatterySignal holding the
 * fraction level/scale and whether status reports charging or full.
 */
package com.google.android.gms.ads.nonagon.signals;

import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.Callable;

/*package*/ final  class BatteryStateReader implements Callable {
    private final BatterySignalProvider provider;

    /*package*/ BatteryStateReader(BatterySignalProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Object call() {
        double batteryLevel;
        boolean charging = false;

        BatterySignalProvider provider = this.provider;
        // Registering with a null receiver only returns the last sticky battery broadcast without
        // subscribing, so nothing needs unregistering afterwards.
        Intent batteryStatus = provider.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra("status", -1);
            int level = batteryStatus.getIntExtra("level", -1);
            int scale = batteryStatus.getIntExtra("scale", -1);

            // Level over scale gives a fraction, e.g. level 50 with scale 100 becomes 0.5.
            batteryLevel = ((double) level) / ((double) scale);

            // Status 2 is charging, 5 is full.
            if (status != 2 && status != 5) {
                charging = false;
            } else {
                charging = true;
            }
        } else {
            // With no sticky broadcast the level is reported as -1.0 and charging stays false.
            batteryLevel = -1.0d;
        }

        return new BatterySignal(batteryLevel, charging);
    }
}
