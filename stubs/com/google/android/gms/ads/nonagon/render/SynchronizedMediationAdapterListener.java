// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the listener
// handed to a mediation adapter. No adapter is ever loaded, so no callback arrives and none is
// passed on.
package com.google.android.gms.ads.nonagon.render;

public class SynchronizedMediationAdapterListener
        extends com.google.android.gms.ads.internal.mediation.client.IMediationAdapterListener
        implements com.google.android.gms.ads.nonagon.ad.d.AdLoadListenerRegistrar {
}
