// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the ad size
// signal. No ad request is sent, so it writes nothing into the request bundle.
package com.google.android.gms.ads.nonagon.signals;

import com.google.android.gms.ads.internal.client.AdSizeParcel;

final class AdSizeSignal implements BundleFiller {
    AdSizeSignal(AdSizeParcel adSize, String format, boolean isFluid, String sizes, float density, int displayWidth, int displayHeight) {
    }

    @Override
    public final void fill(Object o) {
    }
}
