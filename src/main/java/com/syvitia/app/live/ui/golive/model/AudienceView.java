/*
 * Contract for the audience data of a live room, bound to the component lifecycle: four audience
 * lists (mic guests, offline, online, viewers), three ways to show a room with an audience entry
 * (plain, after a delay, with a flag), updates to counts and to single entries, and a nested
 * listener added through addChild that receives text messages and refresh notices.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveRoomModel;
import com.syvitia.app.live.core.model.RoomAudienceModel;

import java.util.List;

public interface AudienceView extends LifecycleHandler {
    void addChild(AudienceListener audienceListener);

    List<RoomAudienceModel> getMicGuestList();

    List<RoomAudienceModel> getOfflineList();

    List<RoomAudienceModel> getOnlineList();

    List<RoomAudienceModel> getViewerList();

    void showRoom(LiveRoomModel room, RoomAudienceModel audience);

    void showRoomWithDelay(LiveRoomModel room, RoomAudienceModel audience, long delay);

    void showRoomWithFlag(LiveRoomModel room, RoomAudienceModel audience, boolean flag);

    void updateAudienceCount(long onlineCount, long totalCount, boolean refresh);

    void updateRoomAudience(LiveRoomModel room, RoomAudienceModel audience, long value);

    void updateRoomAudienceFlag(LiveRoomModel room, RoomAudienceModel audience, boolean flag);

    public interface AudienceListener {
        void onAudienceMessage(String message);

        void onAudienceRefreshed();
    }
}
