// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.e;

public class AdUrlHelper {
    // No ad service: the url is passed on unchanged.
    public static java.lang.String appendAppInstanceId(java.lang.String url, android.content.Context context, boolean enabled) {
        return url;
    }
}
