package com.syvitia.android.gamelive.ui.share.presenter.impl;

import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.im.core.api.callback.SimpleApiCallback;
import com.syvitia.im.core.dao.model.AccountInfo;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;

/**
 * Reply to a relay change of the live room module. Once the server accepts it, the stored account
 * relays the given room, or none after a stop; the reply is then delivered as received.
 */
final class RelayRoomCallback extends SimpleApiCallback {
    private final LiveRoomApi liveRoomApi;
    private final boolean relay;
    private final long relayRoomId;

    RelayRoomCallback(LiveRoomApi liveRoomApi, RequestCallback callback, boolean relay, long relayRoomId) {
        super(callback);
        this.liveRoomApi = liveRoomApi;
        this.relay = relay;
        this.relayRoomId = relayRoomId;
    }

    @Override
    protected final Object convert(int errCode, String errMsg, int cmdId, Object data) {
        AccountInfo accountInfo = ModuleManager.getInstance().getAccountInfo();
        if (errCode == 0 && accountInfo != null) {
            accountInfo.setIRelayRoomId(relay ? relayRoomId : 0L);
            accountInfo.update();
        }
        return data;
    }
}
