// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): only the
// members the in-tree ad SDK code calls. It loads and shows no ads.
package com.google.android.gms.ads.internal.appstate;

public class f {
    // Reports an exception caught in the ad code; the stand-in keeps no reports.
    public void c(java.lang.Throwable throwable, java.lang.String where) {
    }

    // Reports an exception caught in the ad code; the stand-in keeps no reports.
    public void b(java.lang.Throwable throwable, java.lang.String where) {
    }

    private final Settings settings = new Settings();

    // The stored app settings of the ad service.
    public Settings Aj() {
        return settings;
    }

    public static class Settings {
        // Would store the app settings sent by the ad service; no ad is loaded, so nothing reads them.
        public void cT(java.lang.String settingsJson) {
        }
    }
}
