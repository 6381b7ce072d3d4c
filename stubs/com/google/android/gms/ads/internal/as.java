// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class as {
    public as(android.content.Context p0, java.lang.String p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4) {
    }
    public void getGlobalVisibleRect(android.graphics.Rect p0) {
    }
    public void getLocationOnScreen(int[] p0) {
    }
    public void setMinimumHeight(java.lang.Object p0) {
    }
    public void setMinimumWidth(java.lang.Object p0) {
    }
    public void setVisibility(int p0) {
    }
}
