/*
 * Runnable that sends an ActionReport with action "back" to StatisticsAgent once at least 12 whole
 * hours separate now from the time stored in SystemConfig under "live_back"; MsgService runs it
 * hourly while the app is in the background.
 */
package com.syvitia.android.gamelive.service;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.ActionReport;
import com.syvitia.libstatistics.StatisticsAgent;

final class BackgroundReportTask implements Runnable {

    private final MsgService service;

    public BackgroundReportTask(MsgService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        final long now = System.currentTimeMillis();
        // A missing key defaults to now, which gives 0 hours and no report.
        long lastReportTime = SystemConfig.getInstance().getLong("live_back", now);
        // Integer division drops any partial hour, so 11 hours 59 minutes counts as 11 and nothing
        // is reported.
        long hours = (now - lastReportTime) / (60 * 60 * 1000);
        // report a "back" event once at least 12 hours have passed
        if (hours >= 12) {
            ActionReport backRecord = new ActionReport();
            backRecord.action = "back";
            StatisticsAgent.getInstance().onEvent(backRecord);
        }
    }

}
