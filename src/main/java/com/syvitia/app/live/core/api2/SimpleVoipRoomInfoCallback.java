package com.syvitia.app.live.core.api2;

import com.syvitia.android.aidlbean.model.SimpleVoipRoomInfo;
import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.app.live.core.listener.LiveCallback;
import com.syvitia.im.core.listeners.ContactDelegate;
import com.syvitia.im.core.task.EntityTask;

/**
 * Hands the SimpleVoipRoomInfo carried in packet to onVoipCancelInvite. packet.objTemp must hold
 * that type and the delegate must be a LiveCallback, or the cast throws.
 */
public final class SimpleVoipRoomInfoCallback extends EntityTask {
    final VoipApi voipApi;
    final DataPacket packet;

    public SimpleVoipRoomInfoCallback(VoipApi voipApi, DataPacket packet) {
        this.voipApi = voipApi;
        this.packet = packet;
    }

    @Override
    public final void handleItem (ContactDelegate delegate) throws Exception {
        LiveCallback callback = (LiveCallback) delegate;
        callback.onVoipCancelInvite((SimpleVoipRoomInfo) packet.objTemp);
    }
}
