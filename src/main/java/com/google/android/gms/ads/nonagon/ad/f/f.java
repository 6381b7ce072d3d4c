// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): lifecycle
// listener of a mediated rewarded ad; tearing the ad down destroys its adapter.
package com.google.android.gms.ads.nonagon.ad.f;

import android.content.Context;

import com.google.android.gms.ads.internal.mediation.client.IMediationAdapter;
import com.google.android.gms.ads.nonagon.ad.d.cv;

public class f implements cv {
    private final IMediationAdapter adapter;

    public f(IMediationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void cA(Context context) {
        this.adapter.destroy();
    }

    @Override
    public void cz(Context context) {
    }

    @Override
    public void onPause(Context context) {
    }
}
