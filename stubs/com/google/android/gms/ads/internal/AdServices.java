// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal;

public class AdServices {
    public static com.google.android.gms.ads.internal.AdServices.AdEventBridge getAdEventBridge() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.AdReporter getAdReporter() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.AppInfo getAppInfo() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.ClickTracker getClickTracker() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.ClientStore getClientStore() {
        return null;
    }
    public static com.google.android.gms.common.util.Clock getClock() {
        return com.google.android.gms.common.util.DefaultClock.getInstance();
    }
    public static com.google.android.gms.ads.internal.AdServices.EventHelper getEventHelper() {
        return null;
    }
    public static void getInstance() {
    }
    public static com.google.android.gms.ads.internal.AdServices.JsFunctions getJsFunctions() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.NetworkHelper getNetworkHelper() {
        return null;
    }
    public static void getOverlayHelper() {
    }
    public static com.google.android.gms.ads.internal.AdServices.Scheduler getScheduler() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.TimeHelper getTimeHelper() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.UtilHelper getUtilHelper() {
        return null;
    }
    public static com.google.android.gms.ads.internal.AdServices.ViewHelper getViewHelper() {
        return null;
    }

    /** What getAdEventBridge gives; only the members the callers use. */
    public static class AdEventBridge {
        public <R> R isScionEnabled(java.lang.Object p0) {
            return null;
        }
    }

    /** What getAdReporter gives; only the members the callers use. */
    public static class AdReporter {
        public <R> R getVersion(android.content.Context p0) {
            return null;
        }
    }

    /** What getAppInfo gives; only the members the callers use. */
    public static class AppInfo {
        public <R> R getErrorUrl(android.net.http.SslError p0) {
            return null;
        }
        public <R> R getLandscapeOrientation() {
            return null;
        }
        public <R> R getPortraitOrientation() {
            return null;
        }
    }

    /** What getClickTracker gives; only the members the callers use. */
    public static class ClickTracker {
        public <R> R initialize(android.content.Context p0) {
            return null;
        }
        public <R> R lookup(com.google.android.gms.internal.ads.CachedResourceKey p0) {
            return null;
        }
        public <R> R reset() {
            return null;
        }
    }

    /** What getClientStore gives; only the members the callers use. */
    public static class ClientStore {
        public <R> R initialize(android.content.Context p0, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p1) {
            return null;
        }
        public <R> R logError(java.lang.Throwable p0, java.lang.String p1) {
            return null;
        }
        public <R> R reportException(java.lang.Throwable p0, java.lang.String p1) {
            return null;
        }
    }


    /** What getEventHelper gives; only the members the callers use. */
    public static class EventHelper {
        public <R> R initialize(android.content.Context p0) {
            return null;
        }
    }

    /** What getJsFunctions gives; only the members the callers use. */
    public static class JsFunctions {
        public <R> R create(android.content.Context p0, com.google.android.gms.ads.internal.util.client.VersionInfoParcel p1) {
            return null;
        }
    }

    /** What getNetworkHelper gives; only the members the callers use. */
    public static class NetworkHelper {
        public <R> R getAppVolume() {
            return null;
        }
        public <R> R isAppMuted() {
            return null;
        }
    }

    /** What getScheduler gives; only the members the callers use. */
    public static class Scheduler {
        public <R> R getLooper() {
            return null;
        }
    }

    /** What getTimeHelper gives; only the members the callers use. */
    public static class TimeHelper {
        public <R> R getGct() {
            return null;
        }
    }

    /** What getUtilHelper gives; only the members the callers use. */
    public static class UtilHelper {
        public <R> R configureConnection(java.lang.Object p0, java.lang.Object p1, boolean p2, java.net.HttpURLConnection p3) {
            return null;
        }
        public <R> R createPingerConfig(android.content.Context p0, java.lang.String p1) {
            return null;
        }
        public <R> R sendReport(android.content.Context p0, java.lang.Object p1, java.lang.String p2, android.os.Bundle p3, boolean p4) {
            return null;
        }
        public <R> R setUp(android.content.Context p0) {
            return null;
        }
        public <R> R start(android.content.Context p0) {
            return null;
        }
        public <R> R toJson(java.util.Map p0) {
            return null;
        }
    }

    /** What getViewHelper gives; only the members the callers use. */
    public static class ViewHelper {
        public <R> R initialize(android.content.Context p0) {
            return null;
        }
    }
}
