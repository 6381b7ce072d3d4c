// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.mediation;

public class j {
    // Fills dimensions with the size stored for the ad unit and says whether there was one: the
    // stand-in stores no sizes.
    public static boolean b(java.lang.String adUnitId, int[] dimensions) {
        return false;
    }
}
