/*
 * Online-event report carrying the device name, the current time and the OS release. It is always
 * eligible, and its outcome is only logged.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.os.Build;

import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

public final class OnlineEventReport extends ReportBase {
    private final String type = "OnlineEvent";
    private String os = "android";

    @Override
    public final String buildBody(Context context) {
        String time = String.valueOf(System.currentTimeMillis());
        return "type=" + type +
                ";deviceName=" + NetworkUtil.getDeviceName() +
                ";time=" + time +
                ";osType=" + "android" + Build.VERSION.RELEASE +
                ";";
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("OnLineEventUtil", "OnlineEvent success ...");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("OnLineEventUtil", "OnlineEvent fail : " + msg);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
