package com.syvitia.apng.lib;

import android.widget.ImageView;

/**
 * Carries the listener of an APNG display request: ApngInitializer gives it to the drawable it
 * shows, and a failed load reaches the listener as onError(ERROR_LOAD_FAILED).
 */
public class ApngDrawer {
    /** The file could not be downloaded. */
    public static final int ERROR_LOAD_FAILED = 1;
    /** The file could not be shown (missing or not an image). */
    public static final int ERROR_DISPLAY_FAILED = 2;

    final ApngListener listener;

    public ApngDrawer(ApngListener listener) {
        this.listener = listener;
    }

    public void onLoadFailed(String url, ImageView view) {
        if (listener != null) {
            listener.onError(ERROR_LOAD_FAILED);
        }
    }

    void onDisplayFailed(String uri, ImageView view) {
        if (listener != null) {
            listener.onError(ERROR_DISPLAY_FAILED);
        }
    }
}
