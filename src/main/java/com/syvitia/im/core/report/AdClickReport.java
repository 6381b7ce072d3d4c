/*
 * Ad-click report: the static report helper builds one with an ad id and hands it to
 * StatisticsAgent. Success and failure are only logged.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;

public final class AdClickReport extends ReportBase {
    private final String type = "clickAd";
    private String os = "android";
    private String id;
    private String clickTime;

    @Override
    public final String buildBody(Context context) {
        // With an empty or null id, null is returned in place of a body. clickTime is set again on
        // every build, so it records when the body was built, not when report was called.
        if (!TextUtils.isEmpty(id)) {
            clickTime = String.valueOf(System.currentTimeMillis());
            return "type=" + type + ";id=" + id + ";time=" + clickTime + ";";
        }
        return null;
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("AdClick", "AdClick success ...");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("AdClick", "AdClick fail : " + msg);
    }

    /**
     * Only id is copied into the report.
     */
    public static void report(String id, String name){
        AdClickReport adClickReport = new AdClickReport();
        adClickReport.id = id;
        StatisticsAgent.getInstance().onEvent(adClickReport);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
