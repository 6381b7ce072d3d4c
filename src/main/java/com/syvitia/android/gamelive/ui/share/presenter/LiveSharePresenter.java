/*
 * Contract for relaying a room with results through RelayResultCallback, checking for a relay
 * room, and reporting a shared room.
 */
package com.syvitia.android.gamelive.ui.share.presenter;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

/**
 * 直播分享
 */
public interface LiveSharePresenter extends LifecycleHandler {
    interface RelayResultCallback {
        void onRelayResult(int code, boolean relayed);
    }

    boolean hasContacts();

    void notifyRoomShared(long iLiveRoomId);

    void setRelayRoom(long iRelayRoomId, boolean iRelay);
}
