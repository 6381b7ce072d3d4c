package com.syvitia.app.common.util;

import android.content.Context;

import com.syvitia.util.FileUtil;

/**
 * Paths of files the app writes about itself.
 */
public final class PathUtil {

    private PathUtil() {
    }

    /**
     * The file holding the last crash report, beside the local logs so it is uploaded with them.
     */
    public static String getCrashLogPath(Context context) {
        String dir = AppPaths.getLocalLogDir();
        FileUtil.mkdirs(dir);
        return dir + "/crash_log.txt";
    }
}
