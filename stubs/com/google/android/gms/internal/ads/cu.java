// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.internal.ads;

public class cu {
    private static cy reporter;

    // The one error reporter of the process, made on first use.
    public static synchronized cy c(android.content.Context context, com.google.android.gms.ads.internal.util.client.VersionInfoParcel versionInfo) {
        if (reporter == null) {
            reporter = new cy();
        }
        return reporter;
    }
}
