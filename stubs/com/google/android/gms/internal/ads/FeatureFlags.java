// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): feature
// switches the in-tree ad SDK code reads, each off as no server config turns it on.
package com.google.android.gms.internal.ads;

public final class FeatureFlags {
    private FeatureFlags() {}

    public static final AdSettings.Flag<Boolean> trackSignalRuntime = new AdSettings.Flag<>("gads:track_signal_runtime", false);
    public static final AdSettings.Flag<Boolean> collectOmidVersion = new AdSettings.Flag<>("gads:collect_omid_version", false);
}
