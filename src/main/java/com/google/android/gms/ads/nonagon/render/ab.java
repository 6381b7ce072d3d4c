/*
 * Expansion callback for a webview ad. When invoked, it marks the webview expanded and opens a
 * full ad overlay. The overlay is built from the ad config, the renderer's context and version
 * info, and the event handler taken from the finished component future. The boolean argument goes
 * into the overlay config, and the overlay opens in the given Context.
 */
package com.google.android.gms.ads.nonagon.render;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzap;

final class ab implements com.google.android.gms.ads.nonagon.ad.e.c {
    private final y cQW;
    private final com.google.android.gms.ads.internal.util.a.e cQZ;
    private final com.google.android.gms.ads.nonagon.transaction.a cNY;
    private final com.google.android.gms.ads.internal.webview.a cOW;

    @Override
    public final void a(boolean z, Context context) {
        y webViewAdRenderer = this.cQW;
        com.google.android.gms.ads.internal.webview.a webView = this.cOW;
        com.google.android.gms.ads.nonagon.transaction.a adConfig = this.cNY;
        com.google.android.gms.ads.internal.util.a.e componentFuture = this.cQZ;
        // setIsExpanded runs before any step that can throw, so the catch clears it again if a
        // later step fails and logs the exception.
        try {
            webView.setIsExpanded(true);
            com.google.android.gms.ads.internal.aq.CF();
            boolean contextCheck = bl.cw(webViewAdRenderer.zzso);
            // Only two flags vary here: the second comes from bl.cw on the renderer's context, and
            // the sixth is the caller's boolean. The rest are fixed, with -1 in the fifth slot and
            // the config values cTX and cxB at the end.
            zzap overlayConfig = new zzap(false, contextCheck, false, 0.0f, -1, z, adConfig.cTX, adConfig.cxB);
            com.google.android.gms.ads.internal.aq.CD();
            // An exception from get() also lands in the catch, and then no overlay is
            // opened.
            com.google.android.gms.ads.nonagon.ad.e.b adEventHandler = ((com.google.android.gms.ads.nonagon.ad.f.c) componentFuture.get()).Ea();
            int orientation = adConfig.cTY;
            VersionInfoParcel versionInfoParcel = webViewAdRenderer.cIG;
            String debugDialogString = adConfig.cxf;
            // The overlay receives the webview and event handler, with null in the other three
            // object slots, and the final true is passed to h.a as is.
            com.google.android.gms.ads.internal.overlay.h.a(context, new AdOverlayInfoParcel(null, adEventHandler, null, webView, orientation, versionInfoParcel, debugDialogString, overlayConfig), true);
        } catch (Exception e) {
            webView.setIsExpanded(false);
            Log.w("Ads", "Failed to show ad overlay.", e);
        }
    }

    ab(y webViewAdRenderer, com.google.android.gms.ads.internal.webview.a webView, com.google.android.gms.ads.nonagon.transaction.a adConfig, com.google.android.gms.ads.internal.util.a.e componentFuture) {
        this.cQW = webViewAdRenderer;
        this.cOW = webView;
        this.cNY = adConfig;
        this.cQZ = componentFuture;
    }
}
