/*
 * Counts down a fixed span on the Handler's thread, calling onTick about once a second with the
 * milliseconds left and onFinish once the stop time has passed. start() fixes an absolute stop
 * time on the elapsed-realtime clock and posts the first message. Each handled message then posts
 * the next one. cancel() sets a flag and drops pending messages. Both paths lock the instance.
 */
package com.syvitia.app.live.ui.live;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimerBase {
    private String TAG = "CountDownTimer-26";
    private final long millisInFuture;
    // 间隔固定为一秒，构造参数 countDownInterval 不使用
    final long countDownInterval = 1000;
    long stopTimeInFuture;
    boolean cancelled = false;

    public CountDownTimerBase(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized void cancel() {
        cancelled = true;
        mHandler.removeMessages(MSG);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (CountDownTimerBase.this) {
                if (cancelled) {
                    return;
                }
                // The remaining time is read from the absolute stop time, so late or slow ticks
                // never add up to drift.
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    long delay;
                    // In the last partial interval the timer waits only for what is left, so
                    // onFinish is not pushed a full second late.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - tickDuration;
                        if (delay < 0) {
                            delay = 0;
                        }
                    } else {
                        delay = countDownInterval - tickDuration;
                        // If onTick overran, whole missed intervals are skipped. An onTick of 2300
                        // ms gives -1300, then -300, then 700, so the next tick lands 700 ms
                        // later.
                        while (delay < 0) {
                            delay += countDownInterval;
                        }
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };

    private static final int MSG = 1;

    public synchronized final CountDownTimerBase start() {
        cancelled = false;
        // A span of zero or less finishes at once with no ticks.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

}
