// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): a source of
// the signals sent with an ad request.
package com.google.android.gms.internal.ads;

public interface SignalSource {
}
