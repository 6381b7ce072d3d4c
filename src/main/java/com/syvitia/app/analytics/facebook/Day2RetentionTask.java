/*
 * Reports a next-day retention event once per device, on the day after the install date that
 * SignUpTask saved.
 */
package com.syvitia.app.analytics.facebook;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.ReportUtil;
import com.syvitia.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class Day2RetentionTask implements Callable {
    public static final Day2RetentionTask INSTANCE = new Day2RetentionTask();

    @Override
    public final Object call() throws Exception {
        final SystemConfig prefs = SystemConfig.getInstance();
        // install_date is stored in seconds, hence the scaling by 1000 below; a missing value
        // reads as 0.
        final long mInstallDate = prefs.getLong("install_date", 0L);
        final boolean flag = prefs.getBoolean("DAY2_RETENTION", false);
        final Date installDate = new Date(mInstallDate * 1000);
        final Date today = new Date(LoginModule.getServerTime() * 1000);
        // Proceeds only when no flag is set and today's day-of-year is exactly one past the
        // install's. For example, install on day 60 and today on day 61 gives 1 and proceeds,
        // while the same day gives 0 and returns.
        if (flag || AppsFlyerTracker.daysBetween(today, installDate) <= 0 || AppsFlyerTracker.daysBetween(today, installDate) > 1) {
            return null;
        }
        final AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        final AccountHelpInfo helpInfo = accountInfo.getAccountHelpInfo();
        if (helpInfo == null) return null;
        Logger.e("AfEventTrace", "DAY2_RETENTION");
        // 记录次日留存行为
        try {
            ReportUtil.reportEvent("afday2");
        } catch (Exception e) {
        }
        final Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("userid", helpInfo.getUserId());
        AppsFlyerLib.getInstance().trackEvent(ModuleManager.getInstance().mContext, "DAY2_RETENTION", eventValue);
        // The flag has no user id in its key, so the event is sent at most once on the device.
        prefs.putBoolean("DAY2_RETENTION", true);
        prefs.commit();
        return null;
    }
}
