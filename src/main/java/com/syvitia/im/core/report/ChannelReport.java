/*
 * Channel report whose success sets a single global "is_report_channel" flag, unlike
 * AccountChannelReport, which keys the flag by user name.
 */
package com.syvitia.im.core.report;

import android.content.Context;

import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;

public final class ChannelReport extends ReportBase {
    private final String type = "channel";
    public String from;

    @Override
    public final String buildBody(Context context) {
        // Example: from = "store" gives "type=channel;from=store;time=<current ms>;".
        return "type=" + type +";from="+ from
                + ";time=" + System.currentTimeMillis()+";";
    }

    @Override
    public final void onSuccess(Context context) {
        SystemConfig.getInstance().putBoolean2("is_report_channel", true);
        SystemConfig.getInstance().commit();
    }

    @Override
    public final void onError(Context context, String msg) {
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
