package com.syvitia.im.core.module.callback;

/**
 * 回调注册接口：请求回调注册与反注册的接口。
 *
 */
public interface CallbackRegistry {

    /**
     * 注册回调。
     *
     * @param callback 请求回调。
     */
    void register(CallbackHolder callback);

    /**
     * 取消注册的回调。
     *
     * @param callback 请求回调。
     */
    void unregister(CallbackHolder callback);
}
