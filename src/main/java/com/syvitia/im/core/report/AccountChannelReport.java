/*
 * Channel report whose successful send sets a per-user flag, "is_report_channel" followed by the
 * current account's user name, in SystemConfig. When no account is signed in, success stores
 * nothing.
 */
package com.syvitia.im.core.report;

import android.content.Context;

import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;

public final class AccountChannelReport extends ReportBase {
    private final String type = "channel";
    public String from;

    @Override
    public final String buildBody(Context context) {
        // Example: from = "store" gives "type=channel;from=store;time=<current ms>;". An unset
        // from appears as "null".
        return "type=" + type +";from="+ from
                + ";time=" + System.currentTimeMillis()+";";
    }

    @Override
    public final void onSuccess(Context context) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null){
            String key = "is_report_channel"+accountInfo.getUserName();
            SystemConfig.getInstance().putBoolean2(key, true);
            SystemConfig.getInstance().commit();
        }
    }

    @Override
    public final void onError(Context context, String msg) {
    }

    @Override
    public final boolean shouldReport(Context context) {
        return true;
    }
}
