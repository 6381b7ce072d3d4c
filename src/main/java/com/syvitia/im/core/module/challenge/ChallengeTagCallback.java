/*
 * Assigns server tag IDs from a ModChallengeContentResp to matching local tag rows before the
 * result reaches the wrapped RequestCallback. It works like the inline callback in addChallenge,
 * calling manager.updateChallengeTagId for each returned tag. The response object is returned
 * unchanged in every branch.
 */
package com.syvitia.im.core.module.challenge;

import com.syvitia.android.aidlbean.model.ChallengeTag;
import com.syvitia.android.aidlbean.response.ModChallengeContentResp;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class ChallengeTagCallback extends ApiCallback {

    final ChallengeManager manager;

    public ChallengeTagCallback(ChallengeManager manager, RequestCallback callback) {
        super(callback);
        this.manager = manager;
    }
    @Override
    public final Object convert(int errCode, String errMsg, int cmdId, Object data) {
        ModChallengeContentResp response = (ModChallengeContentResp) data;
        // Errors and null responses are returned at once without touching the tag table.
        if (errCode != 0 || response == null) {
            return response;
        }
        if (response != null && response.ptTagList != null && response.ptTagList.length > 0) {
            for (ChallengeTag challengeTag : response.ptTagList) {
                manager.updateChallengeTagId(challengeTag);
            }
        }
        return response;
    }
}
