/*
 * Start-page click report that sends the clicked id with the time the body was built. Its outcome
 * is only logged.
 */
package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;

public final class StartPageClickReport extends ReportBase {
    private final String type = "startPageClick";
    private String os = "android";
    public String id;
    private String clickTime;

    @Override
    public final String buildBody(Context context) {
        // An empty or null id yields a null body. Example: id "p3" gives
        // "type=startPageClick;id=p3;time=<current ms>;".
        if (!TextUtils.isEmpty(id)) {
            clickTime = String.valueOf(System.currentTimeMillis());
            return "type=" + type + ";id=" + id + ";time=" + clickTime+";";
        }
        return null;
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("startPageClick", "AdClick success ...");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("startPageClick", "AdClick fail : " + msg);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
