/*
 * Singleton TrackingEvents implementation that turns app callbacks into Facebook app events. Most
 * callbacks wrap their work in a Runnable and queue it through runOnTaskQueue. That Runnable is a
 * counted-milestone task, a once-per-user NamedEventTask, a purchase task or the launch task.
 * runOnTaskQueue runs it after a Bolts delay that grows when calls arrive less than a second
 * apart. The tasks read the user id through currentUserId at run time and send through logEvent.
 * logEvent shares the lazily created static fbLogger with PurchaseTask.
 */
package com.syvitia.app.analytics.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.syvitia.app.tracking.ResultCallback;
import com.syvitia.app.tracking.TrackingEvents;
import com.syvitia.im.core.dao.model.AccountHelpInfo;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.ActivityContextUtil;

import java.util.Map;

import bolts.Task;

/**
 * Logs events to Facebook with user ID.
 */
public class FbEventTracker implements TrackingEvents {

    /**
     * volatile so that threads in getInstance that skip the lock still see a fully constructed
     * tracker.
     */
    private static volatile FbEventTracker instance;

    /**
     * Burst state for nextTaskDelay: how many consecutive calls have been spaced out, and when the
     * previous call arrived (0 until the first call).
     */
    private static int callBurstCount;
    private static long lastCallMillis;
    /**
     * Created on first use by logEvent or PurchaseTask, then reused by both.
     */
    static AppEventsLogger fbLogger;

    public static FbEventTracker getInstance() {
        if (instance == null) {
            synchronized (FbEventTracker.class) {
                if (instance == null) {
                    instance = new FbEventTracker();
                }
            }
        }
        return instance;
    }

    private FbEventTracker() {
    }

    @Override
    public final void init(ResultCallback callback) {
        // Starts the deferred app link fetch, whose result reaches callback through
        // DeepLinkCallback independently of the activation task queued next.
        AppLinkData.fetchDeferredAppLinkData(ModuleManager.getInstance().mContext,
                new DeepLinkCallback(callback));
        runOnTaskQueue(ActivateAppTask.INSTANCE);
    }

    @Override
    public final void onIggLaunch() {
        runOnTaskQueue(new AppLaunchTask(this));
    }

    @Override
    public final void onSignUp() {
    }

    @Override
    public final void onRecharge(Map<String, String> params) {
        // Queues two tasks back to back. The second arrives within a second of the first, so
        // nextTaskDelay gives it at least 1000 ms more delay.
        runOnTaskQueue(new PurchaseTask(this, params));
        logNamedEvent("recharge");
    }

    @Override
    public final void onChannelLogin() {
    }

    @Override
    public final void onDay2Retention() {
    }

    @Override
    public final void onEnterLiveRoom1() {
        runOnTaskQueue(new LiveRoomEntryTask(this));
    }

    @Override
    public final void onChat1() {
        runOnTaskQueue(new ChatSentTask(this));
    }

    @Override
    public final void onRegister() {
        logNamedEvent("register");
    }

    @Override
    public final void onVerify() {
        logNamedEvent("verify");
    }

    @Override
    public final void onGiftFree() {
        logNamedEvent("gift_free");
    }

    @Override
    public final void onGift() {
        logNamedEvent("gift");
    }

    @Override
    public final void onWatchTotal5min() {
        logNamedEvent("watch_total_5min");
    }

    @Override
    public final void onWatchTotal15min() {
        logNamedEvent("watch_total_15min");
    }

    @Override
    public final void onWatchTotal30min() {
        logNamedEvent("watch_total_30min");
    }

    @Override
    public final void onWatchTotal60min() {
        logNamedEvent("watch_total_60min");
    }

    @Override
    public final void onFollow() {
        logNamedEvent("follow");
    }

    @Override
    public final void onGoLiveButton() {
        logNamedEvent("golive_button");
    }

    @Override
    public final void onGoLiveSuccess() {
        logNamedEvent("golive_success");
    }

    @Override
    public final void onWatchOnce5min() {
        logNamedEvent("watch_once_5min");
    }

    @Override
    public final void onLiveRoomChat() {
        logNamedEvent("liveroom_chat");
    }

    @Override
    public final void onLiveRoomShare() {
        logNamedEvent("liveroom_share");
    }

    private void logNamedEvent(String name) {
        runOnTaskQueue(new NamedEventTask(this, name));
    }

    /**
     * Runs the given task asynchronously on a delayed Bolts task.
     * Calls made less than a second after the previous one are delayed by one more second each.
     */
    private static void runOnTaskQueue(Runnable task) {
        Task.delay(nextTaskDelay()).continueWith(new TaskContinuation(task));
    }

    /**
     * Called inside the queued tasks, so it reads the account when the task runs, not when the
     * event was queued.
     */
    static long currentUserId() {
        return ModuleManager.getInstance().getAccountInfo().getAccountHelpInfo().getUserId();
    }

    /**
     * Delay grows by a second per call inside a burst and resets after a gap of a second or more;
     * the stamp is the arrival time, not the run time. Calls at 0, 300 and 600 ms get 0, 1000 and
     * 2000 ms. A call at 2000 ms, 1400 ms after the last, resets the count and gets 0.
     */
    private static long nextTaskDelay() {
        long delay = 0;
        if (System.currentTimeMillis() - lastCallMillis < 1_000) {
            delay = ++callBurstCount * 1_000;
        } else {
            callBurstCount = 0;
        }
        lastCallMillis = System.currentTimeMillis();
        return delay;
    }

    /**
     * Sends event with the account's user id under igg_id. With no account info, nothing is sent
     * and the shared logger is not created.
     */
    static void logEvent(Context context, String event) {
        final Context applicationContext = ActivityContextUtil.getAppContext(context);
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            if (fbLogger == null) {
                fbLogger = AppEventsLogger.newLogger(applicationContext);
            }
            AccountHelpInfo accountHelpInfo = accountInfo.getAccountHelpInfo();
            Bundle parameters = new Bundle();
            parameters.putLong("igg_id", accountHelpInfo.getUserId());
            fbLogger.logEvent(event, parameters);
        }
    }
}
