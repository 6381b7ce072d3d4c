package com.syvitia.im.core.util;

import android.text.TextUtils;

/**
 * Reads the numeric ids that shared links carry as text.
 */
public final class IdUtil {

    private IdUtil() {
    }

    /**
     * The clip id in a link's clipid parameter; -1 when it is missing or not a number.
     */
    public static long parseClipId(String clipId) {
        return parseId(clipId);
    }

    /**
     * The video id in a link's vsid parameter; -1 when it is missing or not a number.
     */
    public static long parseVideoId(String videoId) {
        return parseId(videoId);
    }

    private static long parseId(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
