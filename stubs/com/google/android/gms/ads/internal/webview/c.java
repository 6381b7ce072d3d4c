// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.webview;

public class c {
    /** The size a web view gets when no ad size is asked for. */
    public static c Cc() {
        return new c();
    }
}
