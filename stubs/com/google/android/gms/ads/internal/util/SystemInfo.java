// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): system
// switches of the ad code; none is turned on here.
package com.google.android.gms.ads.internal.util;

public class SystemInfo {
    public static boolean isSystemFeatureEnabled() {
        return false;
    }
}
