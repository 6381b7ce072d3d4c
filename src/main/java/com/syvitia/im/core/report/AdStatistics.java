package com.syvitia.im.core.report;

import android.content.Context;
import android.text.TextUtils;

import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.Logger;

/**
 * Event of an ad space of the ad SDK (a load, show, click or finish of its ads). For example,
 * action "click" on space "ca-1" gives "type=adSpaceEvent;space=ca-1;action=click;time=...;".
 */
public final class AdStatistics extends ReportBase {
    private final String type = "adSpaceEvent";
    private String adSpaceId;
    private String action;
    private long time;

    @Override
    public final String buildBody(Context context) {
        // Without an ad space id there is nothing to report, so the body is null.
        if (!TextUtils.isEmpty(adSpaceId)) {
            return "type=" + type + ";space=" + adSpaceId + ";action=" + action + ";time=" + time + ";";
        }
        return null;
    }

    @Override
    public final void onSuccess(Context context) {
        Logger.d("AdStatistics", "ad event success ...");
    }

    @Override
    public final void onError(Context context, String msg) {
        Logger.d("AdStatistics", "ad event fail : " + msg);
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }

    /**
     * Reports one event of an ad space, timed when it is reported.
     */
    public static void reportAdEvent(String action, String adSpaceId) {
        AdStatistics report = new AdStatistics();
        report.action = action;
        report.adSpaceId = adSpaceId;
        report.time = System.currentTimeMillis();
        StatisticsAgent.getInstance().onEvent(report);
    }
}
