// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.nonagon.ad.factory;

public abstract class ComponentModule {
    public ComponentModule(com.google.android.gms.ads.nonagon.ad.factory.AdOverlayCallback p0, com.google.android.gms.ads.internal.webview.WebViewHolder p1) {
    }
    public ComponentModule(com.google.android.gms.ads.nonagon.ad.factory.AdOverlayCallback p0, java.lang.Object p1) {
    }
    public java.lang.Object module;
}
