/*
 * Forwards a user challenge list result to the wrapped callback with the same arguments and writes
 * nothing to the local cache. First-page caching for this request happens only in the inline
 * callback that getUserChallengeList builds.
 */
package com.syvitia.im.core.module.challenge;

import com.syvitia.android.aidlbean.response.GetUserChallengeListResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class UserChallengeListCallback extends SimpleApiCallback {

    final ChallengeManager manager;
    final long iSkip;
    final long iGetFlag;

    public UserChallengeListCallback(ChallengeManager manager, RequestCallback callback, long iSkip, long iGetFlag) {
        super(callback);
        this.manager = manager;
        this.iSkip = iSkip;
        this.iGetFlag = iGetFlag;
    }

    @Override
    public final void onResult(int errCode, String errMsg, int cmdId, Object resp) {
        GetUserChallengeListResponse response = (GetUserChallengeListResponse) resp;
        // compared but the result is not used
        int skipSign = Long.compare(iSkip, 0L);
        // The response is passed on as the cast object, so a null resp reaches the callback as
        // null.
        super.onResult(errCode, errMsg, cmdId, response);
    }
}
