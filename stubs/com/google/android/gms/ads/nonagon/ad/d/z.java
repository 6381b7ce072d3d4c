// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): sends video
// lifecycle events to the ad's video listeners. The stand-in shows no ads and has no listeners.
package com.google.android.gms.ads.nonagon.ad.d;

public class z {
    /** An event run for one video listener. */
    public interface Action {
        void ao(com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks listener) throws Exception;
    }

    public z(java.lang.Object p0) {
    }

    public void a(Action p0) {
    }
}
