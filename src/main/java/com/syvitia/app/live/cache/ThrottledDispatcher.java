/*
 * Limits how often a value is delivered on the main looper. setPending keeps only the latest
 * value, and send posts dispatchTask unless it is already scheduled; each run with a listener
 * hands the pending value to onDispatch and reposts itself after intervalMs, so deliveries are at
 * least one interval apart. A run that finds nothing pending clears scheduled, letting the next
 * send deliver at once.
 */
package com.syvitia.app.live.cache;

import android.os.Handler;
import android.os.Looper;

/**
 * 对某种信号进行防抖处理，限制发送频率
 */
public final class ThrottledDispatcher<T> {
    T pending;
    T dispatched;
    Handler mHandler;
    DispatchListener<T> listener; // 判断更新是否有效
    Runnable dispatchTask; // 立即更新任务
    long intervalMs; // 更新中断一段时间之后可立即更新，非中断周期内必须等待上一个事件结束
    boolean scheduled; //是否已经提交过更新任务

    public ThrottledDispatcher(long interval, DispatchListener<T> listener) {
        this.mHandler = new Handler(Looper.getMainLooper());
        this.dispatchTask = new Runnable() {
            @Override
            public void run() {
                mHandler.removeCallbacks(this);
                if (pending == null) {
                    scheduled = false;
                    return;
                }
                if (ThrottledDispatcher.this.listener != null) {
                    dispatched = pending;
                    pending = null;
                    ThrottledDispatcher.this.listener.onDispatch(dispatched);
                }
                mHandler.postDelayed(this, ThrottledDispatcher.this.intervalMs);
            }
        };
        this.intervalMs = interval;
        this.listener = listener;
    }

    public final void setPending(T pending) {
        if (this.pending == null || this.listener == null) {
            this.pending = pending;
        } else { // 防抖
            // The newcomer is compared with the undelivered value, not the last dispatched one;
            // when isChanged says no, the older pending value is kept.
            if (!this.listener.isChanged(this.pending, pending)) {
                return;
            }
            this.pending = pending;
        }
    }

    public final void send() {
        if (!scheduled) {
            scheduled = true;
            mHandler.post(dispatchTask);
        }
    }

    public interface DispatchListener<T> {
        void onDispatch(T t);

        boolean isChanged(T old, T next);
    }
}
