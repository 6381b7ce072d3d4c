// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class f_2 {
    // Would fetch fresh app settings from the ad service; there is none, so nothing is fetched.
    public void a(android.content.Context context, com.google.android.gms.ads.internal.util.client.VersionInfoParcel versionInfo, java.lang.String adUnitId, java.lang.Object appSettings) {
    }
}
