/*
 * Binds an SDK event handler to the shared GoLiveCallback and configures its routing. Each
 * constructor sets roomType and one of the three callbacks, clears the other two and installs the
 * shared instance as this handler's listener, so building a session reroutes events for every
 * earlier session too.
 */
package com.syvitia.app.live.cache;

import com.syvitia.app.live.ui.golive.presenter.GoLivePresenter;
import com.syvitia.app.live.ui.live.presenter.impl.LivePlaybackPresenter;
import com.syvitia.app.live.ui.live.presenter.impl.LiveRoomPresenter;
import com.syvitia.c.AgoraEventHandler;

public final class GoLiveSession extends AgoraEventHandler {

    private GoLiveCallback callback;

    public GoLiveSession(int channelKey, LiveRoomPresenter.VoipEventListener presenterCallback) {
        callback = GoLiveCallback.getInstance();
        callback.roomType = 3;
        callback.presenterCallback = presenterCallback;
        callback.goLiveCallback = null;
        callback.liveCallback = null;
        this.listener = callback;
    }
    public GoLiveSession(int channelKey, LivePlaybackPresenter.View2 liveCallback) {
        callback = GoLiveCallback.getInstance();
        callback.roomType = 5;
        callback.liveCallback = liveCallback;
        callback.goLiveCallback = null;
        callback.presenterCallback = null;
        this.listener = callback;
    }

    public GoLiveSession(int roomType, GoLivePresenter.LiveStateListener listener) {
        callback = GoLiveCallback.getInstance();
        callback.roomType = roomType;
        callback.goLiveCallback = listener;
        callback.presenterCallback = null;
        callback.liveCallback = null;
        this.listener = callback;
    }

    /**
     * Type 0 matches no case, so routed events are only logged afterwards.
     */
    public final void clearRoomType() {
        if (callback != null) {
            callback.roomType = 0;
        }
    }

    public final void setDefaultRoomType(boolean have, boolean rejoin) {
        if (callback != null) {
            // Sets type 3 whatever the arguments, leaving the stored callbacks as they are.
            callback.roomType = 3;
        }
    }

}
