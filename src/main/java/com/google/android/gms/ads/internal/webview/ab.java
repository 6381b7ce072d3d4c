/*
 * Function whose ah ignores its input and builds a web view that loads a fixed URL. After aq.CG(),
 * it asks AdWebViewFactory.a for a view with size c.Cc(), an empty string, both flags false, no
 * cVar or refresh timer controller and a new clearcut object. It then wraps the view through i.aj,
 * attaches ad(future) to the view's client, starts the load and returns the future. A factory
 * failure leaves ah as WebViewCannotBeObtainedException.
 */
package com.google.android.gms.ads.internal.webview;

import android.content.Context;

import com.google.android.gms.ads.internal.a_2;
import com.google.android.gms.ads.internal.aq;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.abx;

public final class ab implements com.google.android.gms.ads.internal.util.a.a {
    private final Context czA;
    private final String cHE;
    private final a_2 cHD;
    private final abx cHB;
    private final VersionInfoParcel cHC;

    public ab(Context context, abx adWebViewHost, VersionInfoParcel versionInfoParcel, a_2 adDependencies, String url) {
        this.czA = context;
        this.cHB = adWebViewHost;
        this.cHC = versionInfoParcel;
        this.cHD = adDependencies;
        this.cHE = url;
    }

    @Override
    public final com.google.android.gms.ads.internal.util.a.c ah(Object obj) throws AdWebViewFactory.WebViewCannotBeObtainedException {
        Context context = this.czA;
        abx adWebViewHost = this.cHB;
        VersionInfoParcel versionInfoParcel = this.cHC;
        a_2 adDependencies = this.cHD;
        String url = this.cHE;
        aq.CG();
        a webView = AdWebViewFactory.a(context, c.Cc(), "", false, false, adWebViewHost, versionInfoParcel, null, null, adDependencies, new com.google.android.gms.ads.internal.clearcut.a_2());
        com.google.android.gms.ads.internal.util.a.i future = com.google.android.gms.ads.internal.util.a.i.aj(webView);
        // The listener is set before loadUrl, so it is already in place when loading begins.
        webView.getAdWebViewClient().a(new ad(future));
        webView.loadUrl(url);
        return future;
    }
}
