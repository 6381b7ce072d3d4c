/*
 * Keeps one static push session that turns a screen-capture permission Intent into a running
 * stream. startPushRecord builds the session, sizes the capture from the orientation and an
 * optional ClarityResponse, starts an AudioRecorder in mode 0 and a PushImageThread, and schedules
 * a heartbeat write. pause, resumePush and stopPush change the running threads and report the
 * change by posting a LiveEvent through EventBus. Static totals for pushed time and reconnects
 * carry over into sessions started with reconnecting set, and isHeartbeatAlive compares the stored
 * heartbeat time with the clock.
 */
package com.syvitia.app.live.ui.golive.push;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.syvitia.app.live.core.im.bean.respones.ClarityResponse;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.app.live.eventbus.model.LiveEvent;
import com.syvitia.util.ActivityContextUtil;
import com.syvitia.util.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class PushRecordService {

    /**
     * Current session, null when not pushing; the synchronized static methods read and replace it
     * under the class lock.
     */
    private static volatile PushRecordService instance;
    private ArrayList<String> serverUrls;

    private PushImageThread imageThread;
    private AudioRecorder audioThread;

    /**
     * Event code that notifyEvent() turns into a LiveEvent; pause, resumePush and stopPush set it
     * just before they call it.
     */
    private int pendingEvent;
    private Context mContext;
    private ClarityResponse clarity;

    /**
     * Bits per second; a clarity setting overrides all three, with medium and low at 80% and 60%
     * of its bitrate.
     */
    private int bitrate = 1000 * 1000;
    private int mediumBitrate = 750 * 1000; // 80% settings
    private int lowBitrate = 500 * 1000; // 60% settings
    /**
     * Handed to PushImageThread as frames per second; clarity.fps replaces it.
     */
    private int frameRate = 20;
    private int minFrameRate = 10;
    private static int maxBitrate = 1000 * 1000;

    private int width;
    private int height;
    private long startTime = 0;
    /**
     * Static so pushed time and reconnect count add up across sessions restarted with reconnecting
     * set; stopPush reports them.
     */
    private static long durationTime;
    private static int reconnectCount;
    private long lastExceptionTime;
    private boolean portrait;

    /**
     * Shared with HeartbeatTask, which writes "key_heart" here; created on first use by
     * startPushRecord or isHeartbeatAlive.
     */
    static SharedPreferences preferences;
    /**
     * Each start cancels the previous timer and schedules a single HeartbeatTask on a new one.
     */
    private static Timer heartbeatTimer;
    public static boolean unusedFlag;
    public static volatile Intent projectionIntent;
    private MediaProjection mediaProjection;
    public int pushMode;
    /**
     * One-shot override: the next isHeartbeatAlive() call returns false and clears it.
     */
    public static boolean skipHeartbeatCheck;

    private AudioRecorder.RecordListener audioListener = new AudioRecorder.RecordListener() {

    };

    private PushImageThread.FrameListener imageListener = new PushImageThread.FrameListener() {

    };

    public static int STATE_CONNECTED = 3;
    public static int STATE_STOPPED = 4;

    /**
     * 开始推送直播流
     */
    public static synchronized void startPushRecord(Context context, Intent data,
                                                    int orientation, ArrayList<String> serverUrls,
                                                    boolean reconnecting, ClarityResponse clarity,
                                                    int pushMode) {

        // A missing context or Intent, or an existing session, makes the call a no-op, so a second
        // start does not restart a running push.
        if (context == null || data == null) {
            return;
        }
        Logger.e("PushRecordService start pushRecordService = " + instance);
        if (instance != null) {
            return;
        }

        if (preferences == null) {
            preferences = context.getSharedPreferences("push_record_save", Context.MODE_PRIVATE);
        }


        if (instance == null) {
            instance = new PushRecordService(context);
        }


        // The projection manager comes from the Activity context returned by ActivityContextUtil,
        // and that context is what the capture thread and the monitor service receive.
        Context mainActivity = ActivityContextUtil.getActivityContext(context);

        boolean intentValid = true;
        try {

            MediaProjectionManager mProjectionManager = (MediaProjectionManager) mainActivity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            MediaProjection mediaProjection = (data == null) ? null : mProjectionManager.getMediaProjection(Activity.RESULT_OK, data);

            instance.mContext = mainActivity;
            instance.serverUrls = serverUrls;
            instance.mediaProjection = mediaProjection;
            instance.pushMode = pushMode;
            instance.clarity = clarity;
            // Orientation 1 gives landscape 854x480; any other value gives portrait 480x854.
            if (orientation == 1) {
                instance.width = 854;
                instance.height = 480;
                instance.portrait = false;
            } else {
                instance.width = 480;
                instance.height = 854;
                instance.portrait = true;
            }

            if (instance.clarity != null) {
                if (instance.clarity.resolution != null) {
                    // For orientation 1 the clarity width and height are swapped, e.g. width 720
                    // and height 1280 give a 1280x720 capture; otherwise they are used as given.
                    if (orientation == 1) {
                        instance.width = instance.clarity.resolution.height;
                        instance.height = instance.clarity.resolution.width;
                    } else {
                        instance.width = instance.clarity.resolution.width;
                        instance.height = instance.clarity.resolution.height;
                    }
                }
                instance.frameRate = instance.clarity.fps;
                maxBitrate = instance.clarity.bitrate;
                instance.bitrate = instance.clarity.bitrate;
                // E.g. bitrate 1,000,000 gives 800,000 and 600,000; the casts drop any fraction.
                instance.mediumBitrate = (int) (instance.clarity.bitrate * 0.8);
                instance.lowBitrate = (int) (instance.clarity.bitrate * 0.6);
            }

            // Mode 0 starts audio and screen capture, mode 1 only screen capture, and any other
            // mode starts nothing and marks the start invalid.
            if (pushMode == 0) {
                if (instance.audioThread == null) {
                    instance.audioThread = new AudioRecorder(instance.audioListener);
                    instance.audioThread.start();
                }

                if (instance.imageThread == null) {
                    instance.imageThread = new PushImageThread(instance.mContext, instance.width, instance.height,
                            instance.imageListener, instance.mediaProjection, instance.portrait, instance.pushMode, instance.frameRate);
                    instance.imageThread.start();
                }

                instance.startTime = System.currentTimeMillis();

            } else if (pushMode == 1) {
                if (instance.imageThread == null) {
                    instance.imageThread = new PushImageThread(instance.mContext, instance.width, instance.height,
                            instance.imageListener, instance.mediaProjection, instance.portrait, instance.pushMode, instance.frameRate);
                    instance.imageThread.start();
                } else if (!instance.imageThread.isStopped()) {
                    // A capture thread still running is reused by clearing its pause flag; one
                    // whose loops have both ended is replaced.
                    instance.imageThread.paused = false;

                } else { //旧线程已结束时重新开启采集线程
                    instance.imageThread = new PushImageThread(instance.mContext, instance.width, instance.height,
                            instance.imageListener, instance.mediaProjection, instance.portrait, instance.pushMode, instance.frameRate);
                    instance.imageThread.start();
                }

                instance.startTime = System.currentTimeMillis();
            } else {
                intentValid = false;
            }
        } catch (Exception e) {
            // Any failure during setup posts event 1000002, stops the audio and projection already
            // started and drops the session before returning.
            EventBus.getDefault().post(new LiveEvent(1000002));
            Logger.e("PushRecordService initRecorder Error " + e.getMessage());
            if (instance.audioThread != null) {
                instance.audioThread.stop();
            }
            if (instance.mediaProjection != null) {
                instance.mediaProjection.stop();
            }
            releaseInstance();
            return;
        }

        // An unsupported pushMode drops the session but still falls through: the history time is
        // saved and the monitor service started, while the heartbeat below is skipped because
        // instance is now null.
        if(!intentValid) {
            releaseInstance();
        }

        LivePrefs.saveGoLiveHistoryTime(context, System.currentTimeMillis());
        PushMonitorService.startService(mainActivity);
        // A fresh start zeroes the static totals; a reconnect keeps adding to them.
        if(!reconnecting) {
            durationTime = 0;
            reconnectCount = 0;
        }
        // Cancels any earlier heartbeat timer; schedule with a delay runs the new HeartbeatTask
        // once, 1 s after start.
        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        if (instance != null) {
            heartbeatTimer = new Timer();
            heartbeatTimer.schedule(new HeartbeatTask(), 1000);
        }

    }

    /**
     * Mutes audio, makes the image thread send its pause frame and posts event 1000007; capture
     * itself keeps running.
     */
    public static synchronized void pause() {
        if (instance != null) {
            instance.pendingEvent = 1000007;
            if (instance.audioThread != null) {
                instance.audioThread.muted = true;
            }
            if (instance.imageThread != null) {
                instance.imageThread.paused = true;
            }
            instance.notifyEvent();
        }
    }

    /**
     * Undoes pause(): unmutes audio, restores captured frames and posts event 1000011.
     */
    public static synchronized void resumePush() {
        if (instance != null) {
            instance.pendingEvent = 1000011;
            if (instance.audioThread != null) {
                instance.audioThread.muted = false;
            }
            if (instance.imageThread != null) {
                instance.imageThread.paused = false;
            }
            instance.notifyEvent();
        }
    }

    /**
     * Stops and drops the audio recorder without touching video; startAudio() can create a new one
     * later.
     */
    public static synchronized void stopAudio() {
        if (instance != null) {
            if (instance.audioThread != null) {
                instance.audioThread.stop();
                instance.audioThread = null;
            }
        }
    }

    /**
     * Does nothing when a recorder already exists.
     */
    public static synchronized void startAudio() {
        if (instance != null) {
            if (instance.audioThread == null) {
                instance.audioThread = new AudioRecorder(instance.audioListener);
                instance.audioThread.start();
            }
        }
    }

    /**
     * Only the recorder present now gets the sendSilence setting.
     */
    public static synchronized void setAudioMute(boolean mute) {
        if (instance != null) {
            if (instance.audioThread != null) {
                instance.audioThread.sendSilence = mute;
            }
        }
    }

    /**
     * Order matters: audio stops first, then the image executor is shut down, mLock is notified so
     * a capture loop waiting on a full queue wakes and sees the shutdown, and the call blocks up
     * to 60 s for both loops to end before the session is dropped.
     */
    public static synchronized void stopPush(Context context) {
        Logger.d("PushRecordService", "PushRecordService stop:pushRecordService:" + (instance != null));
        if (instance != null) {
            instance.pendingEvent = 1000008;
            // Kept because releaseInstance() nulls instance before the summary event is posted.
            PushRecordService pushService = instance;
            Logger.e("PushRecordService: stopPush");
            if (instance.audioThread != null) {
                Logger.e("PushRecordService: stopPush: audio stop = " + instance.audioThread.idle);
                instance.audioThread.stop();
            }

            if (instance.imageThread != null) {
                Logger.e("PushRecordService: stopPush: image stop = " + instance.imageThread.isStopped());
                instance.imageThread.executor.shutdown();
                synchronized (instance.imageThread.mLock) {
                    instance.imageThread.mLock.notify();
                }
                try {
                    instance.imageThread.executor.awaitTermination(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            Logger.d("PushRecordService", "PushRecordService closeFFmpeg");

            // instance is still set here, so the session time is added, e.g. a push started 90,000
            // ms ago adds 90,000 to durationTime, before the 1000040 summary goes out.
            if (isPushing()) {
                durationTime += (System.currentTimeMillis() - instance.startTime);
                releaseInstance();
                pushService.notifyEvent();
            }
            // The monitor service is stopped with the caller's context, not the one saved at
            // start.
            PushMonitorService.stopService(context);
        }
    }

    public static synchronized boolean isPushing() {
        return instance != null;
    }

    private PushRecordService(Context context) {

    }

    /**
     * Drops the session, the stored projection Intent and the heartbeat timer; running threads are
     * not stopped here.
     */
    private static synchronized void releaseInstance() {
        instance = null;
        projectionIntent = null;
        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
        }
        heartbeatTimer = null;
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        Logger.e("PushRecordService: finalize");
    }

    /**
     * Posts the LiveEvent for pendingEvent; 1000008 becomes a 1000040 summary carrying
     * durationTime and reconnectCount, and unknown codes post nothing.
     */
    private void notifyEvent() {
        switch (pendingEvent) {
            case 1000001: {
                Logger.e("PushRecordService notifyEvent Exception");
                LiveEvent e = new LiveEvent(1000001);
                e.error = null;
                // A reconnect is counted only when the last counted exception was at least 1 s
                // earlier; the event is posted either way.
                if (!shouldSuppressEvent()) {
                    reconnectCount++;
                }
                EventBus.getDefault().post(e);
            }
            break;

            case 1000008: {
                LiveEvent e = new LiveEvent(1000040);
                e.totalFrameCount = 0;
                e.durationTime = durationTime;
                e.reconnectCount = reconnectCount;
                e.isSend = true;
                EventBus.getDefault().post(e);
            }
            break;

            case 1000007:
                Logger.e("PushRecordService notifyEvent FRAME_SUSPEND");
                EventBus.getDefault().post(new LiveEvent(1000007));
                break;

            case 1000011:
                Logger.e("PushRecordService notifyEvent FRAME_CONTINUE");
                EventBus.getDefault().post(new LiveEvent(1000011));
                break;

            case 1000005:
                Logger.e("PushRecordService notifyEvent FRAME_LOW_EXCEPTION");
                EventBus.getDefault().post(new LiveEvent(1000005));
                break;

            case 1000006:
                Logger.e("PushRecordService notifyEvent FRAME_RATE_CHANGE");
                EventBus.getDefault().post(new LiveEvent(1000006));
                break;

            case 1000010:
                Logger.e("PushRecordService notifyEvent EXCEPTION_AUDIO");
                EventBus.getDefault().post(new LiveEvent(1000010));
                break;

            default:
                break;
        }
    }

    /**
     * True within 1000 ms of the last counted exception, and the time is updated only when not
     * suppressed, e.g. calls at T, T+500 and T+1200 count the first and third.
     */
    private boolean shouldSuppressEvent() {
        long now = System.currentTimeMillis();
        if (now - lastExceptionTime < 1000) {
            return true;
        }
        lastExceptionTime = now;
        return false;
    }

    /**
     * Not synchronized. Returns false once when skipHeartbeatCheck is set, and false when no
     * session exists and the heartbeat is over 180 s old or was never written, since a missing key
     * reads as 0; otherwise true, including whenever a session exists.
     */
    public static boolean isHeartbeatAlive(Context context) {
        if(preferences == null) {
            preferences = context.getSharedPreferences("push_record_save", Context.MODE_PRIVATE);
        }

        if (skipHeartbeatCheck) {
            skipHeartbeatCheck = false;
            return false;
        }

        if (instance == null) {
            long time = preferences.getLong("key_heart", 0);
            long during = System.currentTimeMillis() - time;
            if (during > 180000) {
                Logger.e("PushRecordService", "time:" + time + " during:" + during);
                return false;
            }
        }

        return true;

    }
}
