/*
 * Caches the first page of a challenge list response and then passes the result on to the wrapped
 * callback. The list is stored through manager.saveChallengeInfoList only when iSkip is 0, errCode
 * is 0 and the response is non-null. Every path ends in the superclass onResult with the original
 * arguments.
 */
package com.syvitia.im.core.module.challenge;

import com.syvitia.android.aidlbean.response.GetChallengeListResponse;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class ChallengeListCallback extends SimpleApiCallback {

    final ChallengeManager manager;
    final long iSkip;
    final long iType;

    public ChallengeListCallback(ChallengeManager manager, RequestCallback callback, long iSkip, long iType) {
        super(callback);
        this.manager = manager;
        this.iSkip = iSkip;
        this.iType = iType;
    }

    @Override
    public final void onResult(int errCode, String errMsg, int cmdId, Object resp) {
        GetChallengeListResponse response = (GetChallengeListResponse) resp;
        // Later pages, errors and null responses skip the cache, so the stored first page is never
        // overwritten by a partial or failed list.
        if (iSkip != 0 || errCode != 0 || response == null) {
            super.onResult(errCode, errMsg, cmdId, resp);
            return;
        }
        // Example: an iType of 8 stores under data type 1, and any other iType, such as 3, stores
        // under 0.
        int datetype = 0;
        if (iType == 8) {
            datetype = 1;
        }

        manager.saveChallengeInfoList(response.ptChallengeInfoList, datetype);

        super.onResult(errCode, errMsg, cmdId, resp);
    }
}
