/*
 * Reports SIGN_UP to AppsFlyer once per device and records the install date that Day2RetentionTask
 * later compares with today. AppsFlyerTracker.onSignUp captures the account data, context and time
 * before this task runs on a background thread.
 */
package com.syvitia.app.analytics.facebook;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class SignUpTask implements Callable {

    private final AccountHelpInfo accountHelpInfo;
    private final Context context;
    private final long installDate;

    @Override public final Object call() {
        final AccountHelpInfo helpInfo = accountHelpInfo;
        final Context context = this.context;
        final long installDate = this.installDate;

        final SystemConfig prefs = SystemConfig.getInstance();
        // The flag key has no user id, so a second account on the same device sends nothing.
        final boolean singUpFlag = prefs.getBoolean("sing_up_flag", false);
        if (!singUpFlag) {
            Logger.e("AfEventTrace", "SIGN_UP");
            final Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("userid", helpInfo.getUserId());
            // The payload carries the user id, device id and app version name.
            String deviceId = NetworkUtil.getDeviceId(context);
            eventValue.put("deviceId", deviceId);
            String version = ActivityContextUtil.getVersionName(context);
            eventValue.put("version", version);
            AppsFlyerLib.getInstance().trackEvent(context, "SIGN_UP", eventValue);
            prefs.putBoolean("sing_up_flag", true);
            // Written only with the first report, so the install date keeps the server time of the
            // first sign-up. It is in seconds, since Day2RetentionTask multiplies it by 1000.
            prefs.putLong("install_date", installDate);
            prefs.commit();
        }
        return null;
    }

    public SignUpTask(AccountHelpInfo accountHelpInfo, Context context, long installDate) {
        this.accountHelpInfo = accountHelpInfo;
        this.context = context;
        this.installDate = installDate;
    }
}
