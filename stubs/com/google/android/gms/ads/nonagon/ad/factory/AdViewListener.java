// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the
// listener on an ad's view. The stand-in shows no ads, so it only keeps what it is built from.
package com.google.android.gms.ads.nonagon.ad.factory;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.internal.e.ProxyHolder;
import com.google.android.gms.ads.internal.handler.ContextHandler;

public class AdViewListener {
    private final ContextHandler handler;
    private final Context context;
    private final ProxyHolder proxyHolder;
    private final View view;
    private final int count;

    public AdViewListener(ContextHandler handler, Context context, ProxyHolder proxyHolder, View view, int count) {
        this.handler = handler;
        this.context = context;
        this.proxyHolder = proxyHolder;
        this.view = view;
        this.count = count;
    }
}
