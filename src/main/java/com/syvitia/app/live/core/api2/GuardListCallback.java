/*
 * Turns a paged guard-history reply into a has-more flag. The page's GuardInfo entries are added
 * to the owning LiveRoomApi's shared guardList as a side effect of conversion.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.model.GuardInfo;
import com.syvitia.android.aidlbean.response.GetHistoryGuardListResp;
import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class GuardListCallback extends ApiCallback<Object, Boolean> {
    final LiveRoomApi api;
    /**
     * Only the difference between 0 and any other value matters here: 0 marks the first page.
     */
    final long offset;

    public GuardListCallback(LiveRoomApi api, RequestCallback<Boolean> callback, long offset) {
        super(callback);
        this.api = api;
        this.offset = offset;
    }

    @Override
    public Boolean convert(int errCode, String errMsg, int cmdId, Object response) {
        GetHistoryGuardListResp resp = (GetHistoryGuardListResp) response;
        if (errCode == 0 && resp != null && resp.ptList != null) {
            // A first page replaces guardList. Any other offset appends, so fetching the same
            // later page twice adds its entries twice.
            if (offset == 0) {
                api.guardList.clear();
            }
            for (GuardInfo info : resp.ptList) {
                api.guardList.add(info);
            }
            // Only iToBeContinue == 1 counts as more pages. An error, a null reply or a null
            // ptList falls through to false and leaves guardList untouched.
            return resp.iToBeContinue == 1;

        }
        return false;
    }


}
