// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.util;

public class ViewUtils {
    public static java.lang.String generateId() {
        return null;
    }
    public static java.lang.String getConsentString(android.content.Context p0) {
        return null;
    }
    public static android.os.Bundle getContentInfo(android.content.Context p0) {
        return null;
    }
    public static android.os.Bundle getIabConsentInfo(android.content.Context p0) {
        return null;
    }
    public static java.util.Map getQueryMap(android.net.Uri p0) {
        return null;
    }
    public static <R> R readResponse(java.net.HttpURLConnection p0) {
        return null;
    }

    public static class mainHandler {
        public static void postDelayed(com.google.android.gms.ads.internal.webview.ScheduleVisibilityTask p0, int p1) {
        }
    }
}
