package com.syvitia.app.framework.util.permission.compat.battery;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;

/**
 * Some vendors' systems stop background apps unless the user exempts them from battery
 * optimisation; this tells whether to ask and which settings screen to open for it.
 */
public final class BatteryOptimizationHelper {

    private static final String[] AGGRESSIVE_VENDORS = {
            "huawei", "honor", "xiaomi", "oppo", "vivo", "samsung", "meizu", "oneplus", "letv"
    };

    private BatteryOptimizationHelper() {
    }

    /**
     * True on devices of vendors known to stop background apps.
     */
    public static boolean shouldRequestIgnore() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        for (String vendor : AGGRESSIVE_VENDORS) {
            if (manufacturer.contains(vendor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The battery optimisation settings screen, or null when the device has none to open.
     */
    public static Intent getBatteryIntent(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        Intent intent = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
