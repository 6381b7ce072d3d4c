// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): gathers the
// web view signals of an ad request. The stand-in requests no ads and has no such signals.
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.internal.ads.AdWebViewHost;

import java.util.concurrent.Callable;

public class ContextCallable implements Callable<Object> {
    private final AdWebViewHost webViewHost;
    private final Context context;

    public ContextCallable(AdWebViewHost webViewHost, Context context) {
        this.webViewHost = webViewHost;
        this.context = context;
    }

    @Override
    public Object call() {
        return null;
    }
}
