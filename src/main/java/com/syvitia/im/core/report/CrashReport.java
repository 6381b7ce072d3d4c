/*
 * Uploads a crash stack read from the temp log file, allowing at most one upload per clock hour.
 * The hour is stored in SystemConfig as currentTimeMillis / 3600000. Success deletes the temp log
 * file, so the same stack is not sent again.
 */
package com.syvitia.im.core.report;

import android.content.Context;

import com.syvitia.app.common.util.AppPaths;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.FileUtil;
import com.syvitia.util.Logger;

public final class CrashReport extends ReportBase {
    private final String type = "clientError";
    private final String errorType = "fall";
    public String stack;
    private String time;

    @Override
    public final String buildBody(Context context) {
        time = String.valueOf(System.currentTimeMillis());
        // The stack sits between <VaLuE> markers and the line ends with \r\n.
        return "type=" + type
                + ";errorType=" + errorType
                + ";stack=<VaLuE>" + stack + "</VaLuE>"
                + ";time=" + time
                + ";\r\n";
    }

    @Override
    public final boolean shouldReport(Context context) {
        //每小时内只允许发送一条fall error
        long time = SystemConfig.getInstance().getLong("crash_upload", 0L);
        // Example: at 7,200,000,000 ms the hour bucket is 2000; if "crash_upload" already holds
        // 2000, the report is skipped. A stored value of 0 counts as never sent.
        if (time != 0L && time == System.currentTimeMillis() / 3600000L) {
            Logger.d("Error: reportCrash, isReportImmediately == false");
            return false;
        }

        // The hour is recorded before sending, so a send that fails still uses up this hour's
        // slot.
        SystemConfig.getInstance().putLong2("crash_upload", System.currentTimeMillis()
                / 3600000L);
        SystemConfig.getInstance().commit();
        Logger.d("Error: reportCrash, isReportImmediately == true");
        return true;
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("Error: reportCrash====success");
        FileUtil.delete(AppPaths.getTempLogFile(context));
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("Error: reportCrash====failed");
    }
}
