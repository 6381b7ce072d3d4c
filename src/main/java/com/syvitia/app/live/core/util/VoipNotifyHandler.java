/*
 * Receives server VoIP notifications from the native video callbacks and hands each packet to the
 * VoipApi held by LiveModule. Each kind of notification wraps the packet in its own callback type
 * and passes it to dispatch, so the handling happens there rather than here.
 */
package com.syvitia.app.live.core.util;

import com.syvitia.android.aidlbean.msg.DataPacket;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.VoipApi;
import com.syvitia.app.live.core.api2.VoipRoomInfoCallback;
import com.syvitia.app.live.core.api2.SimpleVoipRoomInfoCallback;
import com.syvitia.app.live.core.api2.SimpleVoipRoomUpdateCallback;
import com.syvitia.im.core.api.jni.INativeVideoCallbacks;

public final class VoipNotifyHandler implements INativeVideoCallbacks {
    @Override
    public final void N2A_ServerVoipNotify(DataPacket packet) {
        final VoipApi api = LiveModule.getInstance().getVoipApi();
        // The api is looked up from LiveModule on every notification instead of being kept in a
        // field.
        api.dispatch(new VoipRoomInfoCallback(api, packet));
    }

    @Override
    public final void N2A_ServerVoipCancelNotify(DataPacket packet) {
        final VoipApi api = LiveModule.getInstance().getVoipApi();
        api.dispatch(new SimpleVoipRoomInfoCallback(api, packet));
    }

    @Override
    public final void N2A_ServerVoipSyncNotify(DataPacket packet) {
        final VoipApi api = LiveModule.getInstance().getVoipApi();
        api.dispatch(new SimpleVoipRoomUpdateCallback(api, packet));
    }
}
