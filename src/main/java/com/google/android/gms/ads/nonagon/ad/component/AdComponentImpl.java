/*
 * ComponentModule subclass bound to an AdOverlayCallback. The one-argument constructor passes a
 * null WebViewHolder to the superclass. The two-argument constructor forwards the holder it is
 * given.
 */
package com.google.android.gms.ads.nonagon.ad.component;

import com.google.android.gms.ads.internal.webview.WebViewHolder;
import com.google.android.gms.ads.nonagon.ad.factory.AdOverlayCallback;
import com.google.android.gms.ads.nonagon.ad.factory.ComponentModule;

public final class AdComponentImpl extends ComponentModule {

    public AdComponentImpl(AdOverlayCallback callback) {
        super(callback, null);
    }

    public AdComponentImpl(AdOverlayCallback callback, WebViewHolder webViewHolder) {
        super(callback, webViewHolder);
    }
}
