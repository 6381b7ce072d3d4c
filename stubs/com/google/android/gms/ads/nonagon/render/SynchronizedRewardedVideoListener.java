// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the listener
// kept with a cached rewarded-video adapter. No adapter is ever loaded, so it receives nothing.
package com.google.android.gms.ads.nonagon.render;

public class SynchronizedRewardedVideoListener
        implements com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar {
}
