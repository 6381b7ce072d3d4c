// Stand-in for the ad service (Google Mobile Ads internals that no served jar holds): the ad
// settings (flags) the in-tree ad SDK code reads, each with the value it has when no server config
// arrives, which is always the case here: no ad server is reached.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class AdSettings {
    private AdSettings() {}

    /** A named setting and its value when nothing overrides it. */
    public static final class Flag<T> extends auh<T> {
        public Flag(String name, T defaultValue) {
            super(name, defaultValue);
        }
    }

    public static final Flag<Boolean> noTimeout = new Flag<>("gads:no_timeout", false);
    public static final Flag<Integer> timeoutSeconds = new Flag<>("gads:timeout_seconds", 60);
    public static final Flag<Long> cacheDuration = new Flag<>("gads:signals_cache_duration_ms", 0L);
    public static final Flag<Long> signalsTimeout = new Flag<>("gads:signals_timeout_ms", 1000L);
    public static final Flag<Boolean> disablePermissionsSignal = new Flag<>("gads:disable_permissions_signal", false);
    public static final Flag<Boolean> adMetadataEnabled = new Flag<>("gads:ad_metadata_enabled", false);
    public static final Flag<Boolean> errorPingsEnabled = new Flag<>("gads:error_pings_enabled", false);
    public static final Flag<Boolean> requestLoggingEnabled = new Flag<>("gads:request_logging_enabled", false);
    public static final Flag<String> VIDEO_DECODER_TYPES = new Flag<>("gads:video_decoder_types", "");
    public static final Flag<Integer> VIDEO_DECODERS_MIN_SDK = new Flag<>("gads:video_decoders_min_sdk", Integer.MAX_VALUE);
    public static final Flag<Boolean> AD_ID_SIGNAL_ENABLED = new Flag<>("gads:ad_id_signal_enabled", false);
    public static final Flag<Long> AD_ID_TIMEOUT_MS = new Flag<>("gads:ad_id_timeout_ms", 1000L);

    /** Test devices: none are registered here. */
    public static List<String> getTestDeviceIds() {
        return Collections.emptyList();
    }

    /** Loads server-side settings; there is no ad server here, so the defaults stay. */
    public static void initialize(Context context) {
    }
}
