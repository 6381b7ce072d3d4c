/*
 * Wraps a request callback so its result is handed over at most once, on the Android UI thread.
 * create registers the holder with the registry found in the callback's storage field. postResult
 * packs the code and result into a CallbackTask and runs it through bolts on the UI executor. That
 * task calls takeCallback, which unregisters the holder and clears the reference before returning
 * it. recycle drops both references, so a task still pending afterwards delivers nothing.
 */
package com.syvitia.im.core.module.callback;

import bolts.Task;

import com.syvitia.im.core.listeners.RequestCallback;

/**
 * 回调持有器：持有请求回调的引用，并登记到回调的注册器中。
 *
 */
public final class CallbackHolder<T> {

    /**
     * Non-null only until the result has been taken or the holder recycled; null marks the holder
     * as spent.
     */
    private RequestCallback<T> callback = null;
    private CallbackRegistry registry;

    /** 私有构造器，防止外部直接构造。 */
    private CallbackHolder(RequestCallback<T> callback, CallbackRegistry registry) {
        this.callback = callback;
        this.registry = registry;
    }

    /**
     * 创建回调持有器。
     *
     * @param callback 回调实例。
     * @return 回调持有器。
     */
    public static <T> CallbackHolder<T> create(RequestCallback<T> callback) {
        // A null callback yields a null holder, so calling postResult on the return value needs a
        // null check first.
        if (null != callback) {
            CallbackRegistry registry = callback.storage;
            CallbackHolder<T> holder = new CallbackHolder<T>(callback, registry);
            if (null != registry) {
                registry.register(holder);
            }
            return holder;
        }
        return null;
    }

    /**
     * 返回回调实例。<br/>
     * 对应的有：注销注册器、回调实例置空。
     *
     * @return 请求回调。
     */
    public final RequestCallback<T> takeCallback() {
        // Unregister only while both references are set, so a second take or a take after recycle
        // never touches the registry again.
        if (null != registry && null != callback) {
            registry.unregister(this);
            registry = null;
        }

        // Read then clear, so a second call returns null and the result reaches the callback only
        // once.
        RequestCallback<T> result = callback;
        callback = null;
        return result;
    }

    /** 回收资源。 */
    public final void recycle() {
        callback = null;
        registry = null;
    }

    /**
     * 投递回调结果。
     *
     * @param code 回调码。
     * @param result 回调结果。
     */
    public final void postResult(int code, T result) {
        CallbackTask<T> task = new CallbackTask<T>(this, code, result);
        dispatch(task);
    }


    /*
        异步分发回调任务。
     */


    private static void dispatch(CallbackTask task) {
        Task.call(task, Task.UI_THREAD_EXECUTOR);
    }

}
