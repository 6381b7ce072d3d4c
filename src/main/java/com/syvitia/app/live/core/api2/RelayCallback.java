/*
 * On a successful reply, records the relay state on the owning API's current room: the given
 * relayId when enabling, 0 when disabling. The converted result handed on is always null.
 */
package com.syvitia.app.live.core.api2;

import com.syvitia.im.core.api.callback.ApiCallback;
import com.syvitia.im.core.listeners.RequestCallback;

public final class RelayCallback extends ApiCallback<Object, Object> {
    final LiveRoomApi api;

    final long relayId;
    final boolean relayEnabled;

    public RelayCallback(LiveRoomApi api, RequestCallback<Object> callback, boolean enabled, long relayId) {
        super(callback);
        this.api = api;
        this.relayEnabled = enabled;
        this.relayId = relayId;
    }

    @Override
    public Object convert(int errCode, String errMsg, int cmdId, Object response) {
        // Nothing changes when the call fails or no room is loaded.
        if (errCode == 0 && api.liveRoom != null) {
            if (relayEnabled) {
                api.liveRoom.relayid = relayId;
            } else {
                api.liveRoom.relayid = 0L;
            }
        }
        return null;
    }


}
