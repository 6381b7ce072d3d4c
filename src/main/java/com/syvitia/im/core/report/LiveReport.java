/*
 * Reports live events by action. "start" and "end" are limited to one send per calendar day for a
 * signed-in user, by comparing a stored date string with DateTimeUtils.currentDate(). "back" is
 * always sent. Any other action is never sent. The daily limit depends on onSuccess saving the
 * date, and it saves only when an account is present.
 */
package com.syvitia.im.core.report;

import android.content.Context;

import com.syvitia.app.common.AppUrls;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.libstatistics.report.ReportBase;
import com.syvitia.util.DateTimeUtils;
import com.syvitia.util.NetworkUtil;

public final class LiveReport extends ReportBase {
    private final String type = "live";
    public String action;

    @Override
    public final String buildBody(Context context) {

        return "type=" + type +
                ";deviceModel=" + NetworkUtil.getDeviceName() +
                ";systemVersion=" + AppUrls.osVersionTag +
                ";action=" + action +
                ";time=" + System.currentTimeMillis() +
                ";";
    }

    @Override
    public final boolean shouldReport(Context context) {
        // Looked up on each call, so the account state at send time is what decides.
        AccountInfo account = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if ("start".equals(this.action)) {
            // Example: if "live_start" already holds today's date and an account exists, this
            // returns false. With no account it always returns true, since onSuccess then saves
            // nothing.
            return !SystemConfig.getInstance().getString("live_start", "").equals(DateTimeUtils.currentDate()) || account == null;
        } else if ("end".equals(this.action)) {
            return !SystemConfig.getInstance().getString("live_end", "").equals(DateTimeUtils.currentDate()) || account == null;
        } else if ("back".equals(this.action)) {
            // Always sent. The live_back timestamp stored on success is not checked here.
            return true;
        }
        return false;
    }

    @Override
    public final void onSuccess(Context context) {
        AccountInfo account = ModuleManager.getInstance().getAccountService().getAccountInfo();
        if ("start".equals(this.action)) {
            if (account != null) {
                SystemConfig.getInstance().putString2("live_start", DateTimeUtils.currentDate());
                SystemConfig.getInstance().commit();
            }
        } else if ("end".equals(this.action)) {
            if (account != null) {
                SystemConfig.getInstance().putString2("live_end", DateTimeUtils.currentDate());
                SystemConfig.getInstance().commit();
            }
        } else if ("back".equals(this.action)) {
            if (account != null) {
                // Stores a millisecond timestamp, not a date string like the other two actions.
                SystemConfig.getInstance().putLong2("live_back", System.currentTimeMillis());
                SystemConfig.getInstance().commit();
            }
        }
    }

    @Override
    public final void onError(Context context, String msg) {

    }
}
