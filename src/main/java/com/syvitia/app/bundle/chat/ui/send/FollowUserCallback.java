/*
 * Turns a follow-user reply into exactly one onOnlineInfoError call on the presenter's listener2.
 * When errorCode is 0 and a response exists, a nonzero iRet in the first ptUserList entry is
 * reported. Otherwise errorCode itself is reported.
 */
package com.syvitia.app.bundle.chat.ui.send;

import com.syvitia.android.aidlbean.model.FollowUserResult;
import com.syvitia.android.aidlbean.response.FollowUserResponse;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

public class FollowUserCallback extends RequestCallback {

    public FollowUserCallback(final ContactInfoPresenter presenter, CallbackRegistry helper) {
        super(helper);
        this.presenter = presenter;
    }
    final ContactInfoPresenter presenter;

    @Override
    public void deliver(int errorCode, Object result) {
        final FollowUserResponse response = (FollowUserResponse) result;
        if (errorCode == 0 && response != null) {
            FollowUserResult userResult = response.ptUserList[0];
            if (userResult.iRet != 0) {
                presenter.listener2.onOnlineInfoError( userResult.iRet);
                return;
            }
        }

        presenter.listener2.onOnlineInfoError( errorCode);
    }
}
