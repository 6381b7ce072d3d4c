// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

import android.os.Bundle;

/** An ad slot of the state report, keyed by cAj. */
public class n {
    public String cAj;

    public Bundle toBundle() {
        return new Bundle();
    }
}
