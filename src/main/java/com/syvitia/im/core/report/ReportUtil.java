package com.syvitia.im.core.report;

import com.syvitia.libstatistics.StatisticsAgent;

/**
 * Records named user events with the statistics agent.
 */
public final class ReportUtil {

    private ReportUtil() {
    }

    public static void reportEvent(String event) {
        StatisticsAgent.getInstance().onEvent(event);
    }
}
