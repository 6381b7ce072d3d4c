/*
 * Tracks live callback holders so all of them can be dropped at once. Holders register when
 * created and unregister when their callback is taken. recycleAll empties every remaining holder,
 * so their pending tasks deliver nothing, then clears the map.
 */
package com.syvitia.im.core.module.callback;

import android.support.v4.util.ArrayMap;

import java.util.Collection;

/**
 * 回调跟踪清理器：跟踪并清理请求回调。
 *
 */
public final class CallbackTracker implements CallbackRegistry {

    /**
     * Used as a set, with each holder mapped to itself; volatile so a map created on one thread is
     * seen on others.
     */
    private volatile ArrayMap<CallbackHolder, CallbackHolder> callbacks;

    @Override
    public final void register(CallbackHolder callback) {
        // Double-checked creation, so concurrent first registrations still share one map.
        if (null == callbacks) {
            synchronized (this) {
                if (null == callbacks) {
                    callbacks = new ArrayMap<CallbackHolder, CallbackHolder>();
                }
            }
        }
        synchronized (callbacks) {
            callbacks.put(callback, callback);
        }
    }

    @Override
    public final void unregister(CallbackHolder callback) {
        if (null != callbacks) {
            synchronized (callbacks) {
                callbacks.remove(callback);
            }
        }
    }

    /**
     * 清理器注册的所有回调。
     */
    public final void recycleAll() {
        if (null != callbacks) {
            synchronized (callbacks) {
                // Safe to iterate while holding the lock, because recycle only nulls the holder's
                // fields and never calls unregister.
                Collection<CallbackHolder> holders = callbacks.values();
                for (CallbackHolder holder : holders) {
                    holder.recycle();
                }
                callbacks.clear();
            }
        }
    }
}
