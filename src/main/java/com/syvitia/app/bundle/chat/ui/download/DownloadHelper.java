package com.syvitia.app.bundle.chat.ui.download;

import android.app.Activity;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.util.FileUtil;

/**
 * Prepares the folders chat media is downloaded into.
 */
public final class DownloadHelper {

    private DownloadHelper() {
    }

    /**
     * Creates the chat image and video folders if they are missing. The flags are reserved for
     * the caller's mode and not used here.
     */
    public static void init(Activity activity, int flags) {
        FileUtil.mkdirs(AppPaths.getImageDir());
        FileUtil.mkdirs(AppPaths.getVideoDir());
    }
}
