// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.a;

// The listener attached to a tracker when no web view is given; the stand-in reports nothing.
public class z {
    public z(com.google.android.gms.ads.internal.a.n tracker, com.google.android.gms.internal.ads.n shared, android.content.Context context) {
    }
}
