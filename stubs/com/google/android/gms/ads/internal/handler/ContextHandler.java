// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// context and ad unit an ad's handlers work for.
package com.google.android.gms.ads.internal.handler;

import android.content.Context;

public class ContextHandler {
    public final Context context;
    public final String adUnitId;

    public ContextHandler(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }
}
