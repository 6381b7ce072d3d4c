/*
 * Receives the three kinds of server notification that LinkSocketCallback picks out of notify
 * packets by their command ids.
 */
package com.syvitia.im.core.api.jni;

import com.syvitia.android.aidlbean.msg.DataPacket;

public interface INativeVideoCallbacks {
    void N2A_ServerVoipNotify(DataPacket datapack);

    void N2A_ServerVoipCancelNotify(DataPacket datapack);

    void N2A_ServerVoipSyncNotify(DataPacket datapack);
}
