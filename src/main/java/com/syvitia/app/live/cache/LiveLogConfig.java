/*
 * Configures BaseLogWriter for live-streaming diagnostics: where logs and the zip archive go, how
 * each line is formatted, the user agent, the upload URL and the buffer size. One lazily created
 * instance is shared, and callers set sessionId, which formatLine writes into every line.
 */
package com.syvitia.app.live.cache;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.syvitia.app.common.AppUrls;
import com.syvitia.app.common.util.AppPaths;
import com.syvitia.app.framework.util.BaseLogWriter;
import com.syvitia.livesdk.LiveCast;
import com.syvitia.util.DateTimeUtils;

import java.util.Locale;

/**
 * 直播相关的诊断信息采集配置<br/>
 */
public class LiveLogConfig extends BaseLogWriter {
    private static volatile LiveLogConfig instance;
    public int sessionId;

    public static LiveLogConfig getInstance() {
        if (instance == null) {
            synchronized (LiveLogConfig.class) {
                if (instance == null) {
                    instance = new LiveLogConfig();
                }
            }
        }
        return instance;
    }

    private LiveLogConfig() {
        setPaths(AppPaths.getLiveLogDir(), AppPaths.getAppDir(), AppPaths.getGoLiveLogFile(), "LiveLog.zip");
    }

    @Override
    public final String formatLine(String tag, String type, String log) {
        // tag and type are not used; uid comes from BaseLogWriter. Each line reads as time, uid,
        // session id, process id, then the message.
        return String.format(Locale.US, "%s uid: %s sid: %d pid:%d %s", DateTimeUtils.currentDateTime()
                , uid, sessionId, Process.myPid(), log);
    }


    @Override
    public final String getTag() {
        return "LiveLog";
    }

    private String liveVersion = null;

    @Override
    public final String getUserAgent() {
        // The live SDK version is fetched on first use and cached; it is asked for again while the
        // cached value is empty.
        if (TextUtils.isEmpty(liveVersion)) {
            liveVersion = LiveCast.get_version();
        }
        // packageInfo comes from BaseLogWriter; while it is null the user agent is an empty
        // string.
        if (packageInfo != null) {
            return "android version:" + Build.VERSION.SDK_INT + "/"
                    + packageInfo.packageName
                    + " " + packageInfo.versionName
                    + "/sdk" + liveVersion;

        }
        return "";

    }

    @Override
    public final String getUploadUrl() {
        return AppUrls.getUploadLogUrl();
    }

    @Override
    public final long getMaxBufferSize() {
        return 50L;
    }

}
