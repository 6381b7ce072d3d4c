// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class bf extends a_2 {
    // Binds the store to the app's context: the stand-in keeps its values in memory, so there is
    // nothing to load.
    public void b(android.content.Context context, java.lang.String name, boolean z) {
    }
}
