// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.signals;

public class DeviceInfo {
    public DeviceInfo(boolean p0, boolean p1, java.lang.String p2, boolean p3, int p4, int p5) {
    }
}
