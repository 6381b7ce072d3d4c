// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): shared
// helpers of the ad code; only the clock does anything here.
package com.google.android.gms.ads.internal;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public class AdInternals {
    public static Clock getClock() {
        return DefaultClock.getInstance();
    }

    public static void getAdUtil() {
    }

    public static void getSystemInfo() {
    }
}
