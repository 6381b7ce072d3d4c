// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class dy {
    // The context to look the app's packages up with: the stand-in uses the given one.
    public static android.content.Context dq(android.content.Context context) {
        return context;
    }
}
