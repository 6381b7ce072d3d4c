/*
 * Builds the sticker and sound directory paths under the app root directory. The two sticker paths
 * are cached in static fields, while the sound path is rebuilt on every call.
 */
package com.syvitia.im.core.module.emoticon;

import android.text.TextUtils;

import com.syvitia.app.common.util.AppPaths;

public final class StickerPaths {
    private static String nativeDir;
    private static String downloadDir;

    public static String getNativeDir() {
        // The path is rebuilt while the cache is empty or contains "null". Concatenating a null
        // root gives text such as "null/sticker/native", so the root lookup is retried until it
        // yields a usable value.
        if (TextUtils.isEmpty(nativeDir) || nativeDir.contains("null")) {
            nativeDir = AppPaths.getAppRootDir() + "/sticker/native";
        }
        return nativeDir;
    }

    public static String getDownloadDir() {
        if (TextUtils.isEmpty(downloadDir) || downloadDir.contains("null")) {
            downloadDir = AppPaths.getAppRootDir() + "/sticker/sticker/download";
        }
        return downloadDir;
    }

    public static String getSoundDir() {
        // Not cached, so each call reads the current app root.
        return AppPaths.getAppRootDir() + "/sound";
    }
}
