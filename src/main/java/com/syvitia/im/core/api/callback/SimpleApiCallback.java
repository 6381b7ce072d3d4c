/*
 * Passes the response payload through unchanged, so the listener receives the same object the
 * request produced.
 */
package com.syvitia.im.core.api.callback;

import com.syvitia.im.core.listeners.RequestCallback;

public class SimpleApiCallback<T> extends ApiCallback<T, T> {

    public SimpleApiCallback(RequestCallback<T> callback) {
        super(callback);
    }

    @Override
    protected T convert(int errCode, String errMsg, int cmdId, T data) {
        return data;
    }
}
