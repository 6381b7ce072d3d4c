package com.syvitia.im.core.listeners;

import com.syvitia.im.core.module.callback.CallbackRegistry;

/**
 * Receives the result code and data of a request.
 *
 * @param <T> type of the request result
 */
public abstract class RequestCallback<T> {

    /**
     * Public and mutable; it holds whatever registry was passed to the constructor.
     */
    public CallbackRegistry storage;

    public RequestCallback(CallbackRegistry storage) {
        this.storage = storage;
    }

    /**
     * Gets the error code together with the result, whether or not the code is zero.
     */
    public abstract void deliver(final int errCode, final T result);
}
