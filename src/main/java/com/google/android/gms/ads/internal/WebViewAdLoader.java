/*
 * A Runnable that renders one ad response. If the response asks for custom rendering and a cKF
 * listener exists, it hands that listener a zzxj and stops. Otherwise, or if that remote call
 * fails, it builds an AutoClickProtector and obtains a web view through loader.zza. It then
 * attaches the touch and click listeners that feed the protector and stores the bb.a result in
 * cKo. If no web view can be obtained, it posts WebViewFailedRunnable and returns.
 */
package com.google.android.gms.ads.internal;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.appstate.c;
import com.google.android.gms.ads.internal.safebrowsing.a;
import com.google.android.gms.ads.internal.util.bd;
import com.google.android.gms.ads.internal.util.bl;
import com.google.android.gms.ads.internal.webview.AdWebViewFactory;
import com.google.android.gms.internal.ads.bb;
import com.google.android.gms.internal.ads.zzxj;

final class WebViewAdLoader implements Runnable {
    final zzi loader;
    final c adResponse;
    /**
     * Given to the AutoClickProtector as its a and to loader.zza; the click listeners call its zU.
     */
    final a listener;
    private final com.google.android.gms.ads.internal.c.c hintListener;

    WebViewAdLoader(zzi loader, c adResponse, a listener, com.google.android.gms.ads.internal.c.c hintListener) {
        this.loader = loader;
        this.adResponse = adResponse;
        this.listener = listener;
        this.hintListener = hintListener;
    }

    @Override
    public final void run() {
        if (this.adResponse.cAe.cxj && this.loader.zzbsw.cKF != null) {
            String str = null;
            if (this.adResponse.cAe.cvH != null) {
                aq.CF();
                // cvH goes through bl.dh only when present; otherwise null reaches zzxj.
                str = bl.dh(this.adResponse.cAe.cvH);
            }
            zzxj customRenderedAd = new zzxj(this.loader, str, this.adResponse.cAe.cwZ);
            // cKM is set to 1 on the custom-rendered path and to 0 on the web view path.
            this.loader.zzbsw.cKM = 1;
            try {
                // Cleared before the remote call and set back to true if that call throws, so
                // after this block zzbsu is false only when the listener accepted the ad.
                this.loader.zzbsu = false;
                this.loader.zzbsw.cKF.onCustomRenderedAdLoaded(customRenderedAd);
                return;
            } catch (RemoteException e) {
                bd.e("#007 Could not call remote method.", e);
                this.loader.zzbsu = true;
            }
        }
        // One protector is shared by both listeners and the zza call, so a gesture recorded by the
        // listeners is what any isClickAllowed check on it sees.
        AutoClickProtector autoClickProtector = new AutoClickProtector(this.loader.zzbsw.zzso, this.listener, this.adResponse.cAe.cxs);
        com.google.android.gms.ads.internal.webview.a webView;
        try {
            webView = this.loader.zza(this.adResponse, autoClickProtector, this.listener);
        } catch (AdWebViewFactory.WebViewCannotBeObtainedException e2) {
            bd.b("Could not obtain webview.", e2);
            // The failure is reported by posting to bl.cEd, not by calling zzb inline.
            bl.cEd.post(new WebViewFailedRunnable(this));
            return;
        }
        // cxE is read from the stored cKq response, not from adResponse.
        webView.bg(this.loader.zzbsw.cKq.cAe.cxE);
        webView.setOnTouchListener(new ClickTouchListener(this, autoClickProtector));
        webView.setOnClickListener(new ClickListener(this, autoClickProtector));
        this.loader.zzbsw.cKM = 0;
        ar_2 adViewManager = this.loader.zzbsw;
        aq.CE();
        adViewManager.cKo = bb.a(this.loader.zzbsw.zzso, this.loader, this.adResponse, this.loader.zzbsw.cKl, webView, this.loader.zzbte, this.loader, this.hintListener);
    }
}
