// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): device
// checks the ad code's signals read, answered from the device itself.
package com.google.android.gms.ads.internal.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;

public class AdUtil {
    /** Phone-sized screens are class 1, large and extra-large screens (tablets) class 2. */
    public static final int DEVICE_CLASS_PHONE = 1;
    public static final int DEVICE_CLASS_TABLET = 2;

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Ads need API level 14 or later. */
    public static boolean isDeviceSupported(Context context) {
        return Build.VERSION.SDK_INT >= 14;
    }

    public static int getDeviceClass(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DEVICE_CLASS_TABLET : DEVICE_CLASS_PHONE;
    }
}
