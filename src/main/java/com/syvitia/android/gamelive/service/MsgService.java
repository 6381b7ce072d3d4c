/*
 * Long-running Android service that keeps the chat core wired up and acts on the action of each
 * start intent. onCreate attaches the chat helper's callbacks to the chat modules and subscribes
 * to EventBus; onDestroy undoes both and stops the scheduler. The static helpers build intents,
 * and onStartCommand dispatches on their action: connect to the server, reauthenticate, enter
 * background (schedule the hourly BackgroundReportTask and show the go-live float window) or leave
 * background (cancel that task and maybe hide the window).
 */
package com.syvitia.android.gamelive.service;

import android.content.Context;
import android.content.Intent;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.ui.ChatServiceHelper;
import com.syvitia.app.bundle.chat.ui.badge.BadgeUtil;
import com.syvitia.app.framework.compat.ServiceCompat;
import com.syvitia.app.framework.util.ActivityStack;
import com.syvitia.app.live.ui.golive.GoLiveProfileEmptyActivity;
import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.golive.push.PushRecordService;
import com.syvitia.app.live.ui.widget.floatwindow.goliveassist.GoLiveFloatManager;
import com.syvitia.android.gamelive.ui.share.LiveShareActivity;
import com.syvitia.im.core.ServiceLocator;
import com.syvitia.im.core.eventbus.model.RedCnt;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgService extends ServiceCompat {

    public static int maxRetryCount = 3;
    /**
     * One worker thread is enough for the single periodic report; this service owns it and shuts
     * it down in onDestroy.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Handle of the hourly report. Null or cancelled means nothing is scheduled, which keeps
     * repeated background intents from stacking a second schedule.
     */
    private ScheduledFuture<?> backgroundFuture;
    private final Runnable backgroundTask = new BackgroundReportTask(this);
    private boolean inBackground = false;
    private ChatServiceHelper chatHelper;

    public static void start(Context context) {
        Intent serviceIntent = new Intent(context, MsgService.class);
        MsgService.startCompat(context, serviceIntent);
    }

    public static void stop(Context context) {
        Intent serviceIntent = new Intent(context, MsgService.class);
        MsgService.stopCompat(context, serviceIntent);
    }

    /**
     * The action string is what onStartCommand matches. A start request reaches onStartCommand
     * even when the service is already running, so this also works as a message to a live
     * instance.
     */
    public static void startInBackground(Context context) {
        Intent serviceIntent = new Intent(context, MsgService.class);
        serviceIntent.setAction("sc.in.background");
        MsgService.startCompat(context, serviceIntent);
    }

    public static void cancelBackground(Context context) {
        Intent serviceIntent = new Intent(context, MsgService.class);
        serviceIntent.setAction("sc.cancel.background");
        MsgService.startCompat(context, serviceIntent);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so ServiceLocator is ready before the chat
        // modules are touched there.
        ServiceLocator.getInstance().init(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        chatHelper = ChatServiceHelper.getInstance(this);
        // The helper comes from getInstance and may outlive a previous service instance, so
        // clearing it first keeps the same callbacks from being registered twice.
        chatHelper.removeAllListeners();
        chatHelper.addListener(ChatCoreService.getInstance().getChatMsgSender(), chatHelper.chatServiceCallback);
        chatHelper.addListener(ChatCoreService.getInstance().getChatModule(), chatHelper.chatServiceCallback);
        chatHelper.addListener(ChatCoreService.getInstance().getVideoMsgSender(), chatHelper.chatServiceCallback);
        chatHelper.addListener(ChatCoreService.getInstance().getVoiceMsgSender(), chatHelper.chatServiceCallback);
        chatHelper.addListener(ChatCoreService.getInstance().getChatImgModule(), chatHelper.chatServiceCallback);
        // The notify manager gets msgServiceCallback, while the five modules above share
        // chatServiceCallback.
        chatHelper.addListener(ChatCoreService.getInstance().getChatNotifyManager(), chatHelper.msgServiceCallback);
        // EventBus throws if this object is already registered; that exception and any other are
        // ignored.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e1) {
        }
    }

    @Override
    public void onDestroy() {
        Logger.d("MsgService", "onDestroy");
        super.onDestroy();

        // shutdownNow interrupts a running report and drops the pending periodic task.
        scheduler.shutdownNow();
        chatHelper.removeAllListeners();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e1) {
        }
    }

    /**
     * Runs on the main thread. Only DESKTOP_MSG_COUNT events clear the launcher badge to 0, and
     * any failure from BadgeUtil is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RedCnt cnt) {
        // reset the badge count
        if (cnt.action == RedCnt.DESKTOP_MSG_COUNT) {
            try {
                BadgeUtil.updateBadge(this, 0);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.e("MsgService", "callStartMsgService");
        // A sticky restart can deliver a null intent, which is ignored.
        if(intent != null){
            String action = intent.getAction();
            if("intent_action_connect".equals(action)){
                // The service connects only when a network is available and the socket is not yet
                // connected; otherwise it only logs.
                if(NetworkUtil.isNetworkAvailable(this)){
                    if (!ModuleManager.getInstance().getSystemService().isSocketConnected()) {
                        Logger.d("onStartCommand INTENT_CONNECT: server not connect, start connect");
                        Logger.d("MsgService", "MsgService , startConnect()");
                        ModuleManager.getInstance().getSystemService().connectServer();
                    }else{
                        Logger.d("onStartCommand INTENT_CONNECT: server was connected");
                    }
                }
            }else if("intent_action_reauth".equals(action)){
                ModuleManager.getInstance().getLoginModule().callServiceReauth();
            } else if ("sc.in.background".equals(action)) {
                // The task is scheduled only when no live future exists. The first run comes 3600
                // s (one hour) after entering background, then once every hour.
                if (backgroundFuture == null || backgroundFuture.isCancelled()) {
                    backgroundFuture = scheduler.scheduleAtFixedRate(backgroundTask,
                            3600L,
                            3600L, TimeUnit.SECONDS);
                }
                // While a stream is active and pushing, the float window is shown and paused.
                // Otherwise, if go-live data was saved, the window is shown but its views are
                // released.
                if (GoLivePresenter.isActive() && PushRecordService.isPushing()) {
                    GoLiveFloatManager.getInstance().show();
                    GoLiveFloatManager.getInstance().onPause();
                } else if(GoLiveFloatManager.getInstance().hasSavedGoLiveData()){
                    GoLiveFloatManager.getInstance().show();
                    GoLiveFloatManager.getInstance().releaseViews();
                }
            } else if ("sc.cancel.background".equals(action)) {
                // cancel(true) may interrupt a running report. Setting the field to null lets the
                // next background intent schedule a fresh task.
                if (backgroundFuture != null) {
                    backgroundFuture.cancel(true);
                    backgroundFuture = null;
                }
                // The float window stays visible while either of these activities is on the stack.
                if (!ActivityStack.getInstance().hasActivity(GoLiveProfileEmptyActivity.class)
                        && !ActivityStack.getInstance().hasActivity(LiveShareActivity.class)) {
                    GoLiveFloatManager.getInstance().hide();
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }
}
