package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.DelUserResponse;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.system.SocketConnectModule;

/**
 * 删除用户
 */
public final class DelUserCallback extends ApiCallback {

    final AccountUserManager manager;

    public DelUserCallback(final AccountUserManager manager, RequestCallback callback) {
        super(callback);
        this.manager = manager;
    }

    /**
     * Runs callLogout and stops the connect timer whatever errType is and even when data is
     * null. The result is true only when a DelUserResponse came back.
     */
    @Override
    public final Object convert(int errType, String errMsg, int action, Object data) {
        DelUserResponse delUserResponse = (DelUserResponse) data;
        manager.getModuleManager().getLoginModule().callLogout();
        SocketConnectModule.stopConnectTimer();
        return delUserResponse != null;
    }
}
