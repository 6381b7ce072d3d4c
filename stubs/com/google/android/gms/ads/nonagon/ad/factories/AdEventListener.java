// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): holds the
// tracker each ad request is reported to. The stand-in tracker keeps nothing.
package com.google.android.gms.ads.nonagon.ad.factories;

public class AdEventListener {
    public final Tracker tracker = new Tracker();

    /** Receives each ad request. */
    public static class Tracker {
        public void onAdRequest(com.google.android.gms.ads.internal.client.AdRequestParcel request) {
        }
    }
}
