/*
 * Handler that casts the received object to the a type and passes it to the owner's zzb. The map
 * argument is unused, and an object of another type throws ClassCastException.
 */
package com.google.android.gms.ads.internal;

import com.google.android.gms.ads.internal.gmsg.c;
import com.google.android.gms.ads.internal.webview.a;

import java.util.Map;

final class WebViewGmsgHandler implements c {
    private final zzi owner;

    WebViewGmsgHandler(zzi owner) {
        this.owner = owner;
    }

    @Override
    public final void onGmsg(Object obj, Map map) {
        a webView = (a) obj;
        this.owner.zzb(webView);
    }
}
