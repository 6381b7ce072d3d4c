/*
 * An API callback for setting an email. convert yields true when a SetEmailResponse object came
 * back and false when it is null, and it does not consult the status code.
 */
package com.syvitia.im.core.module.account;

import com.syvitia.android.aidlbean.response.SetEmailResponse;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class SetEmailCallback
        extends ApiCallback {
    final AccountRegisterModule module;

    public SetEmailCallback(AccountRegisterModule registermanager,
                            RequestCallback requestcallback) {
        super(requestcallback);
        module = registermanager;
    }

    @Override
    public final Object convert(int status, String requestError, int cmdId, Object responseData) {
        SetEmailResponse setemailresponse = (SetEmailResponse) responseData;
        return setemailresponse != null;
    }
}
