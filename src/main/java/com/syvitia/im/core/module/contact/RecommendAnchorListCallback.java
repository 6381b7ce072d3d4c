/*
 * API callback whose convert step ignores the error code, message and command id and returns the
 * response object cast to GetRecommendAnchorListResp, so a response of another type fails with
 * ClassCastException.
 */
package com.syvitia.im.core.module.contact;

import com.syvitia.android.aidlbean.response.GetRecommendAnchorListResp;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class RecommendAnchorListCallback extends ApiCallback {
    final FollowContactModule module;

    public RecommendAnchorListCallback(FollowContactModule module, RequestCallback callback) {
        super(callback);
        this.module = module;
    }

    @Override
    public final Object convert(int errCode, String errMsg, int cmdId, final Object responseObj) {
        return (GetRecommendAnchorListResp) responseObj;
    }
}
