package com.syvitia.im.core.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Checks on media files the app sends.
 */
public final class MediaFileUtil {

    private MediaFileUtil() {
    }

    /**
     * Videos are sent as MP4 or 3GP, judged by the file's extension.
     */
    public static boolean isSupportedVideoFormat(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp");
    }
}
