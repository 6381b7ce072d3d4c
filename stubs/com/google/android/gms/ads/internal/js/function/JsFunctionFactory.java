// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.js.function;

public class JsFunctionFactory {
    public JsFunctionFactory(java.lang.Object p0) {
    }
    public void addGmsgListener(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.GmsgHandler p1) {
    }
    public <R> R createFunction(java.lang.String p0, com.google.android.gms.ads.internal.js.function.JsConverters p1, com.google.android.gms.ads.internal.js.function.JsConverters p2) {
        return null;
    }
    public void removeGmsgListener(java.lang.String p0, com.google.android.gms.ads.internal.gmsg.GmsgHandler p1) {
    }
}
