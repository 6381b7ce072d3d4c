package com.syvitia.app.bundle.chat.service;

import android.content.Context;
import android.content.Intent;

import com.syvitia.app.bundle.chat.notify.NotifierManager;
import com.syvitia.app.framework.compat.ServiceCompat;
import com.syvitia.im.core.ServiceLocator;

public class HeartbeatService extends ServiceCompat {
    /** 聊天发送心跳的时间间隔，单位毫秒 */
    private static final long HEARTBEAT_PERIOD = 30L * 1000L;
    public static long lastHeartbeatTime = 0;
    public static long lastSyncTime = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        ServiceLocator.getInstance().init(getApplicationContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "intent_action_heartbeat".equals(intent.getAction())) {
            sendHeartbeatIfDue(getApplicationContext());
        }
        // START_STICKY lets the system restart the service with a null intent, so onStartCommand
        // must tolerate a null intent.
        return START_STICKY;
    }

    public static void sendHeartbeatIfDue(Context context) {
        try {
            long now = System.currentTimeMillis();
            // With lastHeartbeatTime starting at 0 the first call always sends; later calls within
            // 30 s, e.g. 29,999 ms apart, are skipped.
            if (now - lastHeartbeatTime >= HEARTBEAT_PERIOD) {
                NotifierManager.getChatNotifier(context).resumeUnreadNotify();
                // The timestamp moves only after sendHeartbeat returns normally, so a throwing
                // send is retried on the next call rather than waiting another 30 seconds.
                lastHeartbeatTime = now;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
