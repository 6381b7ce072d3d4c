// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.webview;

public class ScheduleVisibilityTask {
    public ScheduleVisibilityTask(java.lang.Object p0, android.view.View p1, com.google.android.gms.ads.internal.safebrowsing.SafeBrowsingManager p2, int p3) {
    }
}
