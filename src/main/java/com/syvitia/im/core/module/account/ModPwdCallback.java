/*
 * An API callback for a password change. convert yields true when a ModPwdResponse object came
 * back and false when it is null, and it does not consult the status code.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.ModPwdResponse;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class ModPwdCallback
        extends ApiCallback {
    final AccountRegisterModule module;

    public ModPwdCallback(AccountRegisterModule registermanager,
                          RequestCallback requestcallback) {
        super(requestcallback);
        module = registermanager;
    }

    @Override
    public final Object convert(int status, String requestError, int cmdId, Object responseData) {
        ModPwdResponse modpwdresponse = (ModPwdResponse) responseData;
        return modpwdresponse != null;
    }
}
