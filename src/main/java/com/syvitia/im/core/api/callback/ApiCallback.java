/*
 * Adapts a raw response callback to a RequestCallback. Each response is converted by the subclass
 * and then posted to the wrapped holder. In fail-fast mode, a non-zero error code instead recycles
 * the holder, so nothing is delivered.
 */
package com.syvitia.im.core.api.callback;

import com.syvitia.im.core.api.ResponseCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackHolder;
import com.syvitia.util.Logger;

public abstract class ApiCallback<ORG_T, NEW_T> implements ResponseCallback<ORG_T> {

    private CallbackHolder<NEW_T> listener;
    private String logPrefix;
    private boolean failFast;
    private int retryCount;

    public ApiCallback(RequestCallback<NEW_T> callback) {
        this.listener = CallbackHolder.create(callback);
    }

    /**
     * The argument is not used; the call turns on fail-fast, resets the retry count and returns
     * this for chaining.
     */
    public final ApiCallback<ORG_T, NEW_T> setFailFast(int temp) {
        this.failFast = true;
        this.retryCount = 0;
        return this;
    }

    @Override
    public void onResult(int errCode, String errMsg, int cmdId, ORG_T data) {
        if (logPrefix != null) {
            logPrefix += " ret: " + errCode;
            Logger.d(logPrefix);
        }

        // convert runs before the listener check, so subclasses see every response even when there
        // is no listener.
        NEW_T result = convert(errCode, errMsg, cmdId, data);
        if (listener == null) {
            return;
        }

        // In fail-fast mode an error cancels the callback instead of delivering a result
        if (failFast && errCode != 0) {
            listener.recycle();
            return;
        }
        listener.postResult(errCode, result);
    }

    protected abstract NEW_T convert(int errCode, String errMsg, int cmdId, ORG_T data);
}
