/*
 * Delivers only the error code as the result, discarding the message, command id and payload.
 */
package com.syvitia.im.core.api.callback;

import com.syvitia.im.core.listeners.RequestCallback;

public class CodeApiCallback<T> extends ApiCallback {

    public CodeApiCallback(RequestCallback callback) {
        super(callback);
    }

    @Override
    protected final Object convert(int errCode, String errMsg, int cmdId, Object data) {
        return errCode;
    }
}
