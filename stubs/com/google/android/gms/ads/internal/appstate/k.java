// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.internal.util.a_2;

/** The "app" part of the state report. */
public class k {
    public int cAO;

    public k(String id, a_2 prefs) {
    }

    public Bundle C(Context context, String lastAdId) {
        return new Bundle();
    }
}
