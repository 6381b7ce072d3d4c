/*
 * Sends an online event to statistics every five minutes through one shared instance.
 * startForegroundEvent creates the timer only when none exists and an account is present, and
 * stopOnlineEvent cancels it. restartForegroundEvent runs both in turn, unless the stored
 * foreground flag is off or the last start was under five seconds ago.
 */
package com.syvitia.im.core.util;

import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.system.SystemConfig;
import com.syvitia.im.core.report.OnlineEventReport;
import com.syvitia.libstatistics.StatisticsAgent;
import com.syvitia.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
    功能：在线状态定时上报工具类
 */
public class OnLineEventUtil {
    private final String TAG = "OnLineEventUtil";

    private static OnLineEventUtil instance;
    public static synchronized OnLineEventUtil getInstance() {
        if (null == instance) {
            synchronized (OnLineEventUtil.class) {
                if (null == instance) {
                    instance = new OnLineEventUtil();
                }
            }
        }
        return instance;
    }

    private volatile Timer timer = null;
    private long startTime;
    public void startForegroundEvent() {
        if(!ModuleManager.getInstance().getLoginModule().hasCurrentAccount()) {
            return;
        }
        synchronized (this) {
            // A non-null timer means reporting is already running, so repeated calls never stack
            // timers.
            if (null == timer) {
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread; the first report comes 2 s after the
                        // start and then every 300000 ms, and a report is skipped while the user
                        // is logged out.
                        boolean isLogined = ModuleManager.getInstance().getLoginModule().isLogined();
                        if(isLogined){
                            Logger.d(TAG, "startForegroundEvent report");
                            StatisticsAgent.getInstance().onEvent(new OnlineEventReport());
                        }
                    }
                }, 2000,300000);

                startTime=System.currentTimeMillis();
                Logger.d(TAG, "startForegroundEvent new Timer");
            }
        }
    }

    public void stopOnlineEvent() {
        synchronized (this) {
            if (null != timer) {
                timer.cancel();
                // A cancelled Timer cannot schedule tasks again, so it is dropped and the next
                // start builds a new one.
                timer = null;
                Logger.d(TAG, "stopOnlineEvent");
            }
            startTime=0;
        }
    }

    public void restartForegroundEvent() {
        boolean isAppOnForeground = SystemConfig.getInstance().getBoolean("is_active", false);
        Logger.d(TAG, "isAppOnForeground:" + isAppOnForeground);
        if (!isAppOnForeground) {
            return;
        }
        Logger.d(TAG, "reStartForegroundEvent");
        // If the timer started at 10000 ms and it is now 14000 ms, the 4 s gap is within 5 s and
        // the restart is skipped; after a stop, startTime is 0 and nothing is skipped.
        if (startTime > 0 && System.currentTimeMillis() - startTime <= 5 * 1000) {
            return;
        }
        stopOnlineEvent();
        startForegroundEvent();
    }

}
