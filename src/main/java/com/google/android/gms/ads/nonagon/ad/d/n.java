// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the emitter
// of MRAID unload events, built like the other emitters here (see h).
package com.google.android.gms.ads.nonagon.ad.d;

import java.util.Set;

public final class n extends au<o> {
    public n(Set<u<o>> set) {
        super(set);
    }
}
