/*
 * Schedules, shows and cancels chat notifications and plays the incoming-message sound or
 * vibration. Callers queue a Notification through postNotification or postNotificationDelayed, and
 * nextNotifyDelay spaces the queued posts 100 ms apart. The main-thread handler then re-checks
 * login state, adds LED settings, may drop id 256 when shouldSkipNotify says so, may wake the
 * screen, and calls showNotification, which assigns a channel from the overridable hooks. The
 * lastNotifyTime schedule is shared by the posting thread, the handler and a time-change receiver,
 * all under the instance lock. shouldNotify separately decides, from settings, no-disturb state
 * and mentions, whether a message should alert at all.
 */
package com.syvitia.app.bundle.chat.notify;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.app.NotificationManagerCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.syvitia.app.bundle.chat.core.ChatCoreService;
import com.syvitia.app.bundle.chat.core.config.ChatConfig;
import com.syvitia.app.bundle.chat.core.config.ChatSettings;
import com.syvitia.app.bundle.chat.core.dao.model.ChatMsg;
import com.syvitia.app.bundle.chat.core.send.ChatNotifyManager;
import com.syvitia.app.bundle.chat.ui.download.ChatPageState;
import com.syvitia.app.framework.compat.OreoCompat;
import com.syvitia.app.framework.util.NotificationGuide;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.util.ChatIdUtil;
import com.syvitia.util.Logger;
import com.syvitia.util.NetworkUtil;
import com.pocketsocial.streamcraft.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BaseNotifier {

    private static final int[] EXTRA_NOTIFY_IDS = {512, 768};

    /**
     * Minimum gap, in milliseconds, that nextNotifyDelay keeps between the scheduled times of
     * consecutive queued posts.
     */
    public final int NOTIFY_DELAY_MS = 100;

    /**
     * Message codes for the handler; postNotificationDelayed always sends MSG_POST.
     */
    public final int MSG_POST = 1;
    public final int MSG_CANCEL = 2;

    protected Context mContext;
    private NotificationManager notificationManager;
    /**
     * Runs on the main looper, so notifications are shown on the main thread whichever thread
     * queued them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_POST:
                    // With no account info the post is dropped; otherwise there is no break, so
                    // execution continues into the MSG_CANCEL branch and shares its display path.
                    if (ModuleManager.getInstance().getAccountService().getAccountInfo() == null) {
                        break;
                    }
                case MSG_CANCEL:
                    // Only a Notification payload can be shown; anything else ends handling here.
                    if (msg.obj == null || !(msg.obj instanceof Notification)) {
                        break;
                    }
                    int notifyId = msg.arg1;
                    Notification notification = (Notification) msg.obj;
                    if (notification != null) {
                        // Each shown notification gets a blinking LED, 800 ms on and 1600 ms off,
                        // and FLAG_SHOW_LIGHTS is set so these values are used.
                        notification.ledARGB = 0xFF76EE00;
                        notification.ledOnMS = 800;
                        notification.ledOffMS = 1600;
                        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
                    }
                    if (notifyId == 256 && shouldSkipNotify()) {
                        // 当前用户正在聊天页面不显示聊天消息消息
                        handler.removeMessages(MSG_POST);
                        // Clearing the schedule along with the pending posts lets the next post
                        // wait only NOTIFY_DELAY_MS instead of queuing behind the dropped ones.
                        synchronized (BaseNotifier.this) {
                            lastNotifyTime = 0;
                        }
                        return;
                    }
                    // The screen is woken only when a network is available.
                    if (NetworkUtil.isNetworkAvailable(mContext)) {
                        wakeUpAndUnlock(mContext);
                    }
                    NotificationManager mgr = getNotificationManager();
                    if (mgr != null) {
                        // Any failure while showing is logged and swallowed, so the main-thread
                        // handler keeps running.
                        try {
                            showNotification(notifyId, notification);
                        } catch (Throwable e) {
                            Logger.e(e.getMessage());
                        }
                    }
                default:
                    break;
            }
        }
    };

    public BaseNotifier(Context ctx) {
        mContext = ctx;
        // Time, date and time-zone changes reset the post schedule, so a clock moved backwards
        // cannot leave lastNotifyTime far ahead and stretch the delays computed by
        // nextNotifyDelay.
        timeChangeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                synchronized (BaseNotifier.this) {
                    lastNotifyTime = 0;
                }
            }
        };
        IntentFilter timeIntentFilter = new IntentFilter();
        timeIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeIntentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        mContext.registerReceiver(timeChangeReceiver, timeIntentFilter);
    }

    protected final NotificationManager getNotificationManager() {
        // Fetched once with double-checked locking on this instance; the same lock guards
        // lastNotifyTime.
        if (notificationManager == null) {
            synchronized (this) {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }
        }
        return notificationManager;
    }

    protected final boolean shouldSkipNotify() {
        Logger.d("isNotifyForActivity isTop " + NotifierManager.getInstance(mContext).isTop);
        if (!NotifierManager.getInstance(mContext).isTop) {
            // 乐观一些，尽可能不丢弃消息通知
            return false;
        }
        // Once the chat screen is flagged as on top, the notification is skipped only when the
        // chat page is visible and no network is available.
        return ChatPageState.isChatPageVisible(mContext) && !NetworkUtil.isNetworkAvailable(mContext);
    }

    protected final void showNotification(int notifyId, Notification notification) {
        NotificationManager notificationManager = getNotificationManager();
        // The channel id, name and importance come from the overridable hooks below; the base
        // versions return null and IMPORTANCE_DEFAULT.
        String channelId = getChannelId(notifyId);
        OreoCompat.createNotificationChannel(mContext, channelId, getChannelName(notifyId),
                getImportance(notifyId));
        OreoCompat.setNotificationChannelId(notification, channelId);
        // notify uses a null tag, which matches the cancel(null, id) calls below.
        notificationManager.notify(notifyId, notification);
    }

    /**
     * Synchronized on this instance like playSound, so concurrent beeps run one at a time and
     * share the one-second throttle.
     */
    public final synchronized void playBeep(final String chatFriend) {
        playSound(chatFriend, R.raw.beep);
    }

    private long lastSoundTime = 0;
    /**
     * Allows up to 10 simultaneous streams on the ring stream; the beep sample is loaded once and
     * its id kept in beepSampleId, where 0 means not loaded yet.
     */
    private final SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_RING, 5);
    private int beepSampleId;

    private synchronized void playSound(String chatFriend, int resId) {
        // The global notification switch gates both sound and vibration.
        if (!ModuleManager.getInstance().getAccountService().isNotificationSwitchOn()) {
            return;
        }
        boolean notify = ModuleManager.getInstance().getAccountService().hasSwitchFlag2();
        boolean vibrate = ModuleManager.getInstance().getAccountService().isVibrateNotifyEnabled();
        long now = System.currentTimeMillis();
        // A call within 1000 ms of the previous call is dropped but still moves lastSoundTime
        // forward, so with calls at 0, 800 and 1600 ms only the first makes a sound.
        if (now - lastSoundTime < 1000) {
            lastSoundTime = System.currentTimeMillis();
            return;
        }
        lastSoundTime =  System.currentTimeMillis();
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // The NORMAL case has no break, so after the sound logic it continues into the VIBRATE
        // case and also vibrates when vibration is enabled; SILENT does nothing.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_NORMAL:
                if (notify) {
                    TelephonyManager telephonyManager = (TelephonyManager) mContext
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    boolean isCall = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;//通话时没有声音
                    if (!isCall) {
                        boolean soundEnabled = ModuleManager.getInstance().getAccountService().hasSwitchFlag2();
                        if (soundEnabled) {
                            AudioManager tmpAudioManager = (AudioManager) mContext
                                    .getSystemService(Context.AUDIO_SERVICE);
                            if (tmpAudioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                                //非响铃模式下不提示声音
                                soundEnabled = false;
                            }
                        }

                        if (soundEnabled) {
                            // 首先获取用户设置的铃声
                            String ringUri = ChatConfig.getInstance().getString("key_chat_ring", "");
                            if (!TextUtils.isEmpty(ringUri)) {
                                // If the stored URI does not resolve to a Ringtone, nothing is
                                // played for this call.
                                Uri uri = Uri.parse(ringUri);
                                // 自己设置的铃声
                                Ringtone r = RingtoneManager.getRingtone(mContext, uri);
                                if (r != null) {
                                    r.play();
                                }
                            } else {
                                // 使用默认铃声
                                try {
                                    // The sample is loaded once and then replayed. The first
                                    // play comes from the load-complete callback because
                                    // SoundPool loads asynchronously, and playing a sample that
                                    // has not finished loading gives no sound.
                                    if (beepSampleId != 0) {
                                        soundPool.play(beepSampleId, 1.0f, 1.0f, 0, 0, 1.0f);
                                    } else {
                                        beepSampleId = soundPool.load(mContext, R.raw.beep, 1);
                                    }
                                    // The listener is attached again on every call, but it fires
                                    // only when a load finishes, so later calls play through the
                                    // branch above.
                                    soundPool
                                            .setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                                @Override
                                                public void onLoadComplete(SoundPool soundPool, int sampleId,
                                                                           int status) {
                                                    soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
                                                }
                                            });
                                } catch (Resources.NotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            case AudioManager.RINGER_MODE_VIBRATE:
                if (!vibrate) {
                    break;
                }
                vibrate(2);
                break;
            case AudioManager.RINGER_MODE_SILENT:
            default:
                break;
        }
    }

    // 震动
    private void vibrate(int times) {
        // The loop fills the pattern as {300, 300, 400, 0}: at i=0 it writes a to index 0 and b to
        // index 1, then at i=1 it overwrites index 1 with a and writes b to index 2. With
        // Vibrator's off/on timing this waits 300 ms, vibrates 300 ms, pauses 400 ms, and the
        // repeat index -1 plays it once.
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        long a = 300;
        long b = 400;
        long[] pattern = new long[4];
        int i = 0;
        while (i < 2) {
            pattern[i] = a;
            i++;
            pattern[i] = b;
        }
        vibrator.vibrate(pattern, -1);
    }

    public final void cancelNotification(int notifyId) {
        // Does nothing when the NotificationManager service is unavailable.
        NotificationManager mgr = getNotificationManager();
        if (mgr != null) {
            mgr.cancel(notifyId);
        }
    }

    /**
     * 删除系统托盘中的聊天通知
     */
    public final void cancelChatNotifications(String chatFriend, Context ctx) {
        // Removes the notifications posted with ids 256 and 515 and a null tag.
        NotificationManager mgr = getNotificationManager();
        if (mgr != null) {
            mgr.cancel(null, 256);
            mgr.cancel(null, 515);
        }
    }

    public final void cancelRemindNotification() {
        NotificationManager mgr = getNotificationManager();
        if (mgr != null) {
            mgr.cancel(null, 512);
        }
    }

    public final boolean shouldNotify(ChatMsg msg) {
        // Checks run in this order: system-level permission, account switch, no-disturb period,
        // then the per-contact setting; any failing check suppresses the alert.
        if(!areNotificationsEnabled2(mContext)) {
            //判断接收消息通知的渠道权限是否关闭
            return false;
        }
        if (!ModuleManager.getInstance().getAccountService().isNotificationSwitchOn()) {
            //是否打开推送权限
            return false;
        }
        if(isNoDisturb()) {
            //免打扰
            return false;
        }
        NotificationGuide.shouldSkipTip(mContext);
        // A true result from isContactTop for the chat id suppresses the alert.
        if(ChatSettings.isContactTop(msg.getChatFriend())){
            //判断置顶的好友或者群是否已经关闭通知
            return false;
        }
        if(!ChatIdUtil.isGroupOrRoomId(msg.getChatFriend())) {
            // 单聊消息提醒总是打开
            return true;
        }
        // mentioned stays null unless the message type is 19; a non-null value decides the result
        // directly.
        Boolean mentioned = null; //是否被 @
        if(msg.getMsgType() == 19) {
            String myUser = ModuleManager.getInstance().getAccountService().getUserName();
            if(TextUtils.isEmpty(myUser)) {
                mentioned = false;
            } else {
                boolean present = false;
                // The user counts as mentioned when their user name appears in atUserName; a null
                // list or an empty own user name means not mentioned.
                if(msg.mMessageBean.atUserName != null) {
                    for (String user : msg.mMessageBean.atUserName) {
                        if(myUser.equals(user)) {
                            present = true;
                        }
                    }
                }
                if (present) {
                    // 有人@我，并且消息提醒功能是关闭的状态下，我仍然能收到消息
                    mentioned = true;
                } else {
                    mentioned = false;
                }
            }
        }
        if(mentioned != null) {
            return mentioned;
        }
        //群聊消息提醒根据设置
        if(!ChatIdUtil.isGroupId(msg.getChatFriend())) {
            return false;
        }
        return true;
    }

    public static boolean isNoDisturb()
    {
        ChatCoreService coreService = ChatCoreService.getInstance();
        coreService.getChatNotifyManager();
        return ChatNotifyManager.isInNoDisturbPeriod();
    }

    private BroadcastReceiver timeChangeReceiver;
    /**
     * 最近一次显示通知的时间
     */
    private long lastNotifyTime;

    /**
     * 计算下次发送通知的时间延迟
     */
    private synchronized long nextNotifyDelay() {
        long nextTime;
        long delay;
        // Worked example with three posts queued at now=1000 and nothing pending: the first gets
        // delay 100 and schedule 1100; the second sees 1100 > 1000, so it gets schedule 1200 and
        // delay 200; the third gets 1300 and 300, so the shown notifications stay 100 ms apart.
        if (System.currentTimeMillis() >= lastNotifyTime) {
            delay = NOTIFY_DELAY_MS;
            nextTime = System.currentTimeMillis() + delay;
        } else {
            nextTime = lastNotifyTime + NOTIFY_DELAY_MS;// 之前设置的时间
            delay = Math.abs(lastNotifyTime - System.currentTimeMillis()) + NOTIFY_DELAY_MS;
        }
        lastNotifyTime = nextTime;
        return delay;
    }

    public final void postNotification(int notifyId, Notification notification, int tag) {
        // The tag becomes arg1, which the handler uses as the notification id; these posts are
        // always spaced by nextNotifyDelay.
        postNotificationDelayed(MSG_POST, notification, tag, true);
    }

    public final void postNotificationDelayed(int type, Notification notification, int tag, boolean delay) {
        Message message = new Message();
        // The message is always sent as MSG_POST, so the handler's login check applies.
        message.what = MSG_POST;
        message.obj = notification;
        message.arg1 = tag;
        if (delay) {
            // The slot in lastNotifyTime is reserved at send time, so a post dropped later still
            // counts toward the spacing unless the id-256 skip resets it.
            handler.sendMessageDelayed(message, nextNotifyDelay());
        } else {
            handler.sendMessage(message);
        }
    }

    public final void cancelAllNotifications() {
        // Clears ids 256, 515, 1024 and 512, the same set as cancelAllNotificationsAgain.
        cancelNotification(256);
        cancelNotification(515);
        cancelNotification(1024);
        cancelNotification(512);
    }

    public final void cancelAllNotificationsAgain() {
        cancelNotification(256);
        cancelNotification(515);
        cancelNotification(1024);
        cancelNotification(512);
    }

    private static void wakeUpAndUnlock(Context context) {
        // 获取电源管理器对象
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // 得到一个 WakeLock
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            // 点亮屏幕
            wl.acquire();
            // 立即释放，只是短暂持锁
            wl.release();
        } catch (Exception ex) {
            // Any failure to get or use the wake lock is only logged; the caller still shows the
            // notification afterwards.
            Logger.d("wakeScreen", ex.getMessage());
        }
    }

    /**
     * Hook for subclasses: the channel id for each notification id, passed to OreoCompat before
     * each notify.
     */
    protected String getChannelId(int notifyId) {
        return null;
    }

    protected String getChannelName(int notifyId) {
        return null;
    }

    protected int getImportance(int notifyId) {
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    private static boolean areNotificationsEnabled2(Context context) {
        // On API 24 and above the compat check is used; on API 20 to 23 the app-op is checked by
        // reflection; at or below KitKat the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                Class<?> appOpsClass = null;
                try {
                    appOpsClass = Class.forName(AppOpsManager.class.getName());
                    Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                            String.class);
                    Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                    // OP_POST_NOTIFICATION is read reflectively as a static field, and
                    // checkOpNoThrow's result for this app's uid and package is compared with
                    // MODE_ALLOWED.
                    int value = (Integer) opPostNotificationValue.get(Integer.class);
                    return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
                } catch (Exception e) {
                    // 反射失败时视为已开启
                }
            }
            return true;
        }
    }
}
