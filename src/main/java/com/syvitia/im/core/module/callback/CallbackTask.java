/*
 * Runs on the UI executor and delivers the stored code and value to the holder's callback, if one
 * is still there.
 */
package com.syvitia.im.core.module.callback;

import com.syvitia.im.core.listeners.RequestCallback;

import java.util.concurrent.Callable;

/**
 * 回调任务：在执行器上把结果交给请求回调。
 *
 */
public final class CallbackTask<T> implements Callable {

    private CallbackHolder<T> holder;
    private final int code;
    private final T value;

    public CallbackTask(CallbackHolder<T> holder, int code, T value) {
        this.holder = holder;
        this.code = code;
        this.value = value;
    }

    @Override
    public final Object call() throws Exception {
        if (null != holder) {
            // takeCallback returns null once the holder was taken or recycled, so the result is
            // dropped rather than delivered twice.
            RequestCallback<T> callback = holder.takeCallback();
            if (null != callback) {
                callback.deliver(code, value);
            }
        }
        return null;
    }
}
