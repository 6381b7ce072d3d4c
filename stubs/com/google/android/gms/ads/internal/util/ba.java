// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class ba {
    public ba(android.app.Activity p0, java.lang.Object p1, android.view.ViewTreeObserver.OnGlobalLayoutListener p2, android.view.ViewTreeObserver.OnScrollChangedListener p3) {
    }
    public ba(java.lang.Object p0, java.lang.Object p1, android.view.ViewTreeObserver.OnGlobalLayoutListener p2, android.view.ViewTreeObserver.OnScrollChangedListener p3) {
    }
    public void AY() {
    }
    public void onAttachedToWindow() {
    }
    public void onDetachedFromWindow() {
    }
}
