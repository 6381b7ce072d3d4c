/*
 * Logs each server error as a line in the internal file server_error.txt and batches their upload
 * by clock hour, using the hour stored under server_err in SystemConfig. The file is deleted after
 * a successful upload, so the next batch starts empty.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.syvitia.app.common.util.FileUtil;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;

/**
 * clientError：<LBR/>
 * 定义错误内容：本地定义<LBR/>
 * location：服务器错误返回cmd<LBR/>
 * errorType ：错误类型(common/dns/connect)<LBR/>
 * code：错误返回码<LBR/>
 * stack：错误堆栈信息(服务器、client)<LBR/>
 * sysVersion：系统版本<LBR/>
 * time：当前时间<LBR/>
 * 举例 ：type=clientError;location=1075;errorType=common;code=-40;stack=<VaLuE>1075</VaLuE>;sysVersion=4.0.4:time=1234465;
 * 说明：每小时首次直接上报，同一小时内文件总行数达到 50 才上报，上报时间（小时）保存在配置中
 */
public final class ServerErrorReport extends ReportBase {

    private final String type = "clientError";
    public String location;
    private final String errorType = "common";
    private final String code = "-1";
    public String stackTrace = "";
    private String sysVersion;
    private String timestamp;
    /**
     * Not serialized; it keeps buildBody from appending this report's line again when it runs more
     * than once on one instance, as it can from shouldReport.
     */
    private transient boolean written;

    @Override
    public String buildBody(Context context) {
        // With a non-empty location, the first call appends one line to server_error.txt. With an
        // empty location nothing is written, but the whole file is still read and returned.
        if (!written && !TextUtils.isEmpty(location)) {
            written = true;
            timestamp = String.valueOf(System.currentTimeMillis());//当前时间戳
            sysVersion = Build.VERSION.RELEASE;//系统版本
            FileUtil.writeInternalFile(context, "type=" + type + ";"
                    + "location=" + location + ";" + "errorType=" + errorType + ";"
                    + "code=" + code + ";" + "stack=<VaLuE>" + stackTrace
                    + "</VaLuE>;" + "sysVersion=" + sysVersion + ";"
                    + "time=" + timestamp + ";\n", "server_error.txt");
        }
        return FileUtil.readInternalFile(context, "server_error.txt");
    }

    @Override
    public boolean shouldReport(Context context) {
        long oldCount = SystemConfig.getInstance().getLong(
                "server_err", 0);
        // Hours are counted as currentTimeMillis / 3600000, e.g. 7,200,000,000 ms is hour 2000; a
        // stored 0 means no report yet and always takes the else branch.
        if (oldCount != 0 && oldCount == System.currentTimeMillis() / 3600000L) {
            // Building the body here also appends this report's line, so the count includes it.
            String logBody = buildBody(context);
            if (!TextUtils.isEmpty(logBody)) {
                String[] lines = logBody.split("\n");
                return lines.length >= 50;
            } else {
                return false;
            }
        } else {
            // A new hour is recorded and reported straight away without counting lines.
            SystemConfig.getInstance().putLong2("server_err",
                    System.currentTimeMillis() / 3600000L);
            SystemConfig.getInstance().commit();
            return true;
        }
    }

    @Override
    public void onSuccess(Context context) {
        Logger.d("Error: reportServerErr====success");
        // Removing the file resets the line count.
        context.deleteFile("server_error.txt");
    }

    @Override
    public void onError(Context context, String errMsg) {
        Logger.d("Error: reportServerErr====failed: " + errMsg);
    }
}
