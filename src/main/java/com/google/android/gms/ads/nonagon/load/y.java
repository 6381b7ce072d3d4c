/*
 * Wraps a deferred lookup as a Callable: call reads the dMg field of the held abx and passes the
 * stored Context to its cy method, returning that result.
 */
package com.google.android.gms.ads.nonagon.load;

import android.content.Context;

import com.google.android.gms.internal.ads.abx;

import java.util.concurrent.Callable;

final class y implements Callable {
    private final Context coQ;
    private final abx cPM;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        abx adWebViewHost = this.cPM;
        Context context = this.coQ;
        return adWebViewHost.dMg.cy(context);
    }

    y(abx adWebViewHost, Context context) {
        this.cPM = adWebViewHost;
        this.coQ = context;
    }
}
