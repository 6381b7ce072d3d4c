// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class j {
    public j(android.content.Context p0) {
    }
    public java.lang.Object cjr;
    public void i(android.view.MotionEvent p0) {
    }
    public java.lang.Object zzbva;
}
