// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a loaded
// rewarded ad. The stand-in loads none, so nothing of it is called.
package com.google.android.gms.ads.nonagon.ad.f;

public class b {
}
