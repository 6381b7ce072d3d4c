/*
 * Writes the video player's log lines through the BaseLogWriter machinery as one shared instance.
 * The constructor sets the log directory, the app directory, the log file and the zip name used
 * for upload. The overrides supply the line format, user agent, buffer size and upload URL. flush
 * writes pending lines and then uploads, but does nothing until isInited has been set to true.
 */
package com.syvitia.app.live.cache;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.BaseLogWriter;
import com.syvitia.util.DateTimeUtils;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放器日志记录类
 */
public class PlayerLogger extends BaseLogWriter {

    private static volatile PlayerLogger instance;

    public  int     sid;
    public  boolean isInited; //是否已经初始化

    private PlayerLogger() {
        setPaths(AppPaths.getPlayerLogDir(),
                AppPaths.getAppDir(),
                AppPaths.getPlayerLogFile(),
                "PlayerLog.zip");
    }

    public static PlayerLogger getInstance() {
        if (instance == null) {
            synchronized (PlayerLogger.class) {
                if (instance == null) {
                    instance = new PlayerLogger();
                }
            }
        }

        return instance;
    }

    @Override
    public final String getTag() {
        return "PlayerLog";
    }

    @Override
    public final String formatLine(String type, String tag, String line) {
        // type and tag are ignored. Locale.US keeps the numbers in ASCII digits whatever the
        // device locale is. uid comes from the base class.
        return String.format(Locale.US, "%s uid: %s sid: %d pid:%d %s", DateTimeUtils.currentDateTime(), uid, sid, android.os.Process.myPid(), line);
    }

    @Override
    public final String getUserAgent() {
        // With SDK level 30, package "a.b" and version "1.0", this builds "android version:30/a.b
        // 1.0/sdk" followed by the player library version. When packageInfo is null the result is
        // an empty string.
        StringBuilder dumpLog = new StringBuilder();
        PackageInfo packageInfo = this.packageInfo;

        if (packageInfo != null) {
            dumpLog.append("android version:")
                   .append(Build.VERSION.SDK_INT)
                   .append("/")
                   .append(packageInfo.packageName)
                   .append(" ")
                   .append(packageInfo.versionName)
                   .append("/sdk")
                   .append(IjkMediaPlayer.getVersion());
        }

        return dumpLog.toString();
    }

    @Override
    public final long getMaxBufferSize() {
        return 50;
    }

    public final void flush(boolean calledStop) {
        if (!isInited) {
            return;
        }

        // Flushing comes before uploading so that lines still buffered are included in the
        // uploaded log.
        flushLog();
        uploadLog();
    }

    @Override
    public final String getUploadUrl() {
        return AppUrls.getUploadPullUrl();
    }

}
