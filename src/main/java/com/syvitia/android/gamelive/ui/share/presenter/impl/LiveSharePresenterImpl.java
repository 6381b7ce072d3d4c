/*
 * Implements the share presenter by sending requests through the app's API layer and reporting
 * results back. setRelayRoom sends an MM_RelayRoom request whose RelayRoomCallback wraps a
 * RequestCallback. That callback hands the error code and the requested flag to the listener.
 * notifyRoomShared reports the room id to the mission module and shows an error only on a nonzero
 * code. Both callbacks are built with getDelegateHelper() from the lifecycle base class.
 */
package com.syvitia.android.gamelive.ui.share.presenter.impl;

import com.syvitia.android.aidlbean.constant.NetCmd;
import com.syvitia.android.aidlbean.request.RelayRoomRequest;
import com.syvitia.android.gamelive.ui.share.presenter.LiveSharePresenter;
import com.syvitia.app.framework.wl.errors.ErrorMessages;
import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.im.core.api.ApiManager;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.ModuleManager;
import com.syvitia.im.core.module.contact.ContactManager;
import com.syvitia.im.core.module.mission.MissionModule;

/**
 * 直播分享
 */
public final class LiveSharePresenterImpl extends BaseLifecycleHandler implements LiveSharePresenter {
    RelayResultCallback listener;// 回调

    public LiveSharePresenterImpl(RelayResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setRelayRoom(long iRelayRoomId, final boolean iRelay) {
        LiveRoomApi liveRoomApi = LiveModule.getInstance().getLiveRoomApi();
        RequestCallback callback = new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(int errorCode, Object data) {
                if (null != listener) {
                    // iRelay is the value that was requested, not one read back from the server,
                    // so callers judge the outcome by errorCode.
                    listener.onRelayResult(errorCode, iRelay);
                }
            }
        };
        RelayRoomRequest request = new RelayRoomRequest();
        request.iRelayRoomId = iRelayRoomId;
        // Encodes the flag as 1 to relay and 2 to stop; for example, setRelayRoom(42, false) sends
        // iModFlag 2.
        request.iModFlag = iRelay ? 1L : 2L;
        ApiManager.getInstance().callApi(NetCmd.MM_RelayRoom, request, new RelayRoomCallback(liveRoomApi, callback, iRelay, iRelayRoomId));
    }

    @Override
    public boolean hasContacts() {
        // The getContactManager result is not used; the answer comes from the static
        // ContactManager.hasRelayRoom.
        ModuleManager.getInstance().getContactManager();
        return ContactManager.hasRelayRoom();
    }

    @Override
    public void notifyRoomShared(long iLiveRoomId) {
        // The module lookup result is unused; reportAppData is static and receives the room id
        // with a fixed second argument of 1.
        ModuleManager.getInstance().getMissionModule();
        MissionModule.reportAppData(iLiveRoomId, 1L, new RequestCallback(getDelegateHelper()) {
            @Override
            public void deliver(final int errCode, final Object data) {
                if (errCode != 0) {
                    ErrorMessages.showError(errCode);
                }
            }
        });
    }
}
