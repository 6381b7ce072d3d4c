/*
 * Passes the discovery-page icon list reply on unchanged, and first caches it in preferences. A
 * successful reply with a body is written as one Gson JSON string under
 * "key_home_discover_top_icons" before the normal SimpleApiCallback conversion runs.
 */
package com.syvitia.app.live.core.api2;

import com.google.gson.Gson;
import com.syvitia.android.aidlbean.response.GetDiscoveryPageIconListResponse;
import com.syvitia.app.live.core.util.LivePrefs;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class DiscoverIconCallback extends SimpleApiCallback<GetDiscoveryPageIconListResponse> {
    final LiveRoomApi api;

    public DiscoverIconCallback(LiveRoomApi api, RequestCallback<GetDiscoveryPageIconListResponse> callback) {
        super(callback);
        this.api = api;
    }

    @Override
    public GetDiscoveryPageIconListResponse convert(int errCode, String errMsg, int cmdId, GetDiscoveryPageIconListResponse response) {
        // Only errCode 0 with a non-null body is cached. Errors and null replies leave the
        // previously stored JSON in place, but they still reach the caller through super.convert.
        if (errCode == 0 && response != null) {
            Gson gson = new Gson();
            LivePrefs.putPref(api.getContext(), "key_home_discover_top_icons", gson.toJson(response));
        }
        return super.convert(errCode, errMsg, cmdId, response);
    }

}
