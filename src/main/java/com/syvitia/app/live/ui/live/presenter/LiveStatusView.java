/*
 * Declares a status contract: LiveStatusView is given a play result of room, anchor, video type
 * and stream key, and LiveStatusListener is told whether the room is live.
 */
package com.syvitia.app.live.ui.live.presenter;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;

public interface LiveStatusView extends LifecycleHandler {

    void onPlayResult(long roomId, long anchorId, int vType, String streamKey);

    interface LiveStatusListener {

        void setRoomOpen( boolean isLive);

    }

}
