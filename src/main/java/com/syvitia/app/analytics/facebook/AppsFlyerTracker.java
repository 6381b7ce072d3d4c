/*
 * Reports app and live-streaming events to AppsFlyer and, for many of them, to StatisticsAgent, as
 * the AppsFlyer implementation of TrackingEvents. init sets up the AppsFlyer SDK with a conversion
 * listener. That listener keeps the attribution data, passes a first-launch deep link to the
 * caller on the UI thread, and reports the install channel once. Each other event method hands its
 * work to a Callable run on a Bolts background thread. Those tasks keep their once-only or
 * counting state in SystemConfig preferences, mostly keyed by the user id from getUserId, so
 * events are not repeated across sessions.
 */
package com.syvitia.app.analytics.facebook;

import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.syvitia.app.tracking.LanguageCodes;
import com.syvitia.app.tracking.ResultCallback;
import com.syvitia.app.tracking.TrackingEvents;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.account.LoginModule;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.ChannelReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;
import com.pocketsocial.streamcraft.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import bolts.Task;
import org.json.JSONObject;

/**
 * appsflyer事件上报实现
 */
public final class AppsFlyerTracker implements TrackingEvents {
    /**
     * Holds the last conversion map from the AppsFlyer listener, and ChannelReportTask reads it.
     * It stays null on an instance whose init was never called or whose callbacks have not run
     * yet.
     */
    Map<String, String> attributionData;

    @Override
    public final void init(final ResultCallback callback) {
        Logger.e("AfEventTrace", "init");
        // The SDK init, the string resources and startTracking all use this one context.
        final Context context = ModuleManager.getInstance().mContext;
        String devkey = context.getString(R.string.af_dev_key);
        AppsFlyerLib.getInstance().init(devkey, new AppsFlyerConversionListener () {
            /**
             * Called only when a Deep Link is opened.
             */
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                Logger.d("AfEventTrace", "onAppOpenAttribution: " + conversionData.toString());
                // A deep-link open replaces any install data already held in attributionData.
                attributionData = conversionData;
            }

            /**
             * Called only when attribution failure occurs
             */
            @Override
            public void onAttributionFailure(String errorMessage) {
                Logger.e("AfEventTrace", "onAttributionFailure: " + errorMessage);
            }

            /**
             * Called only in first install conversion data getting. conversionData contains the conversion values for this install. Example: key: is_first_launch, value: true/false
             */
            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                Logger.d("AfEventTrace", "onInstallConversionDataLoaded: " + conversionData.toString());
                attributionData = conversionData;

                // Both keys must be present. The deep link goes to the callback only when
                // is_first_launch is the exact string true, so later launches do not deliver it
                // again.
                if (conversionData.containsKey("is_first_launch") && conversionData.containsKey("af_dp")){
                    if (conversionData.get("is_first_launch").equals("true")){
                        String deeplinkURL = conversionData.get("af_dp");

                        // Posted to the UI thread so the callback can touch views;
                        // AttributionResultTask itself skips a null callback.
                        Task.call(new AttributionResultTask(callback, deeplinkURL), Task.UI_THREAD_EXECUTOR);
                    }
                }

                final SystemConfig prefs = SystemConfig.getInstance();

                //AppsFlyer渠道上报
                if (!prefs.getBoolean("is_report_channel", false)) {
                    Logger.e("AfEventTrace", "is_report_channel");
                    ChannelReport installChannelEvent = new ChannelReport();
                    // media_source wins over af_message; for example, a map holding media_source=x
                    // and af_message=y reports x.
                    if (conversionData.containsKey("media_source")) {
                        installChannelEvent.from = conversionData.get("media_source");
                    } else {
                        installChannelEvent.from = conversionData.get("af_message");
                    }
                    // An absent or empty channel sends nothing and saves nothing. The saved
                    // af_channel is the fallback that ChannelReportTask uses when it has no
                    // attribution map.
                    if (installChannelEvent.from != null && !"".equalsIgnoreCase(installChannelEvent.from)) {
                        StatisticsAgent.getInstance().onEvent(installChannelEvent);
                        prefs.putString("af_channel", installChannelEvent.from);
                        prefs.commit();
                    }
                }
            }

             /**
             * Called only in first install conversion failure.
             */
            @Override
            public void onInstallConversionFailure(String errorMessage) {
                Logger.e("AfEventTrace", "onInstallConversionFailure: " + errorMessage);
            }
        }, context);
        //配置国际化
        String languageId = LanguageCodes.getIggLanguageId(context);
        // The customer user id is a JSON object holding the language id under g_id. If building it
        // throws, the id stays the empty string.
        JSONObject userIdJson = new JSONObject();
        String userid = "";
        try {
            userIdJson.put("g_id", languageId);
            userid = userIdJson.toString();
        }catch (Exception e){}

        AppsFlyerLib.getInstance().setCustomerUserId(userid);

        // startTracking needs an Application, so with any other context the SDK is initialised but
        // not started.
        if (context instanceof Application) {
            AppsFlyerLib.getInstance().startTracking((Application) context);           // 启动AF统计上报
        }
        AppsFlyerLib.getInstance().setAppInviteOneLink(context.getString(R.string.af_onelink_id));
    }

    @Override
    public final void onSignUp() {
        // Returns without reporting when there is no account or no help info. Server time is read
        // here on the calling thread and carried into SignUpTask, which stores it as the install
        // date.
        final AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo == null) return;
        final AccountHelpInfo helpInfo = accountInfo.getAccountHelpInfo();
        final long installDate = LoginModule.getServerTime();

        if (helpInfo == null) return;

        Context context = ModuleManager.getInstance().mContext;
        Task.callInBackground(new SignUpTask(helpInfo, context, installDate));
    }

    @Override
    public final void onIggLaunch() {
        Task.callInBackground(new LaunchTask(this));
    }

    @Override
    public final void onChannelLogin() {
        Task.callInBackground(new ChannelReportTask(this));
    }


    @Override
    public final void onDay2Retention() {
        // Day2RetentionTask holds no state, so one shared instance serves every call.
        Task.callInBackground(Day2RetentionTask.INSTANCE);
    }

    @Override
    public final void onRegister() {
        // Sent on every call, since no flag limits it as one does for the scheduleEvent events.
        Task.callInBackground(new RegisterTask(this));
    }

    @Override
    public final void onVerify() {
        // The second argument is the StatisticsAgent code, which TrackEventTask sends alongside
        // the AppsFlyer event.
        scheduleEvent("verify", "01010200");
    }

    @Override
    public final void onRecharge(Map<String, String> params) {
        scheduleEvent("recharge", "01010201");
    }

    @Override
    public final void onGiftFree() {
        // A null code means the event is reported to AppsFlyer only.
        scheduleEvent("gift_free", null);
    }

    @Override
    public final void onGift() {
        scheduleEvent("gift", null);
    }

    @Override
    public final void onFollow() {
        scheduleEvent("follow", null);
    }

    @Override
    public final void onEnterLiveRoom1() {
        // EnterLiveRoomTask counts entries and reports only the 1st, 3rd and 5th.
        Task.callInBackground(new EnterLiveRoomTask(this));
    }

    @Override
    public final void onWatchTotal5min() {
        scheduleEvent("watch_total_5min", "01010205");
    }

    @Override
    public final void onWatchTotal15min() {
        scheduleEvent("watch_total_15min", "01010206");
    }

    @Override
    public final void onWatchTotal30min() {
        scheduleEvent("watch_total_30min", "01010207");
    }

    @Override
    public final void onWatchTotal60min() {
        scheduleEvent("watch_total_60min", "01010208");
    }

    @Override
    public final void onChat1() {
        // ChatTask counts messages and reports only the 1st and 10th.
        Task.callInBackground(new ChatTask(this));
    }

    @Override
    public final void onGoLiveButton() {
        scheduleEvent("golive_button", null);
    }

    @Override
    public final void onGoLiveSuccess() {
        scheduleEvent("golive_success", "01010211");
    }

    @Override
    public final void onWatchOnce5min() {
        scheduleEvent("watch_once_5min", "01010212");
    }

    @Override
    public final void onLiveRoomChat() {
        scheduleEvent("liveroom_chat", null);
    }

    @Override
    public final void onLiveRoomShare() {
        scheduleEvent("liveroom_share", null);
    }

    /**
     * Each named event goes out at most once per user, because TrackEventTask clears a per-user
     * flag after sending.
     */
    private void scheduleEvent(String eventName, String eventCode) {
        Task.callInBackground(new TrackEventTask(this, eventName, eventCode));
    }

    /**
     * Reads the logged-in account on each call, so the id follows the current account; callers
     * rely on an account being present.
     */
    static long getUserId() {
        AccountInfo helpInfo = ModuleManager.getInstance().getAccountInfo();
        return helpInfo.getAccountHelpInfo().getUserId();
    }

    /**
     * Subtracts day2's day-of-year from day1's and compares nothing else. For example, day1 on the
     * 61st day and day2 on the 60th gives 1, and swapping them gives -1.
     */
    static int daysBetween(Date day1, Date day2) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day1);
        int day = cal.get(Calendar.DAY_OF_YEAR);
        cal.setTime(day2);
        return (day - cal.get(Calendar.DAY_OF_YEAR));
    }

}
