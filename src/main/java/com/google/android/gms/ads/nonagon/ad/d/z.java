// Stand-in for the ad service (a class of the in-tree ad SDK code that the first commit lacks):
// sends video lifecycle events to the ad's video listeners. The stand-in shows no ads and has no
// listeners, so no event reaches anyone.
package com.google.android.gms.ads.nonagon.ad.d;

import com.google.android.gms.ads.VideoController;

public class z {
    public z(Object listeners) {
    }

    public void a(aw<VideoController.VideoLifecycleCallbacks> action) {
    }
}
