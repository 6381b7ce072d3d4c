// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// listener told when an ad request starts gathering signals and when its transaction is built.
package com.google.android.gms.ads.nonagon.ad.d;

public interface AdLifecycleListener {
    void onRequestSignals();

    void onRequestFinished();
}
