package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.GetSysHeadImgResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

/**
 * 获取系统头像
 */
public final class SysHeadImgCallback extends SimpleApiCallback {
    final AccountUserManager manager;

    public SysHeadImgCallback(final AccountUserManager manager, RequestCallback callback) {
        super(callback);
        this.manager = manager;
    }

    /**
     * Passes the response through only when errType is 0; any error yields null. On success the
     * value can still be null if no data arrived.
     */
    @Override
    public final Object convert(int errType, String errMsg, int action, Object data) {
        GetSysHeadImgResponse resp = (GetSysHeadImgResponse) data;
        if (errType == 0) {
            return resp;
        }
        return null;
    }
}
