package com.syvitia.util;

import android.os.Build;

/**
 * Device traits views adapt their drawing to.
 */
public final class DeviceUtil {

    private DeviceUtil() {
    }

    /**
     * From Android 9 Canvas.saveLayer ignores the per-layer save flags, so views that mask with
     * an outer layer draw into a layer of their own instead.
     */
    public static boolean isLayerWorkaroundNeeded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Whether the app may ask for a large heap (android:largeHeap), which Android offers from 3.0.
     */
    public static boolean supportsLargeHeap() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
