/*
 * Declares the player contract. LiveVideoView is handed the room and a FrameLayout to play into,
 * answers readiness, playing and position queries, and takes pause, mute, stop and cache commands.
 * LiveVideoListener reports room load, readiness, stop, size changes and errors back.
 */
package com.syvitia.app.live.ui.live.presenter;

import android.widget.FrameLayout;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveRoomModel;

import java.util.List;

public interface LiveVideoView extends LifecycleHandler {

    void onVideoRoomChanged(LiveRoomModel liveRoom);

    void onVideoRoomUpdated(LiveRoomModel liveRoom);

    LiveRoomModel getLiveRoomModel();

    void setVideoView(boolean isStop, FrameLayout frameLayout);

    boolean isVideoReady();

    boolean isVideoPlaying();

    /** Stores the chat filter switches chosen in the filter dialog. */
    void saveChatConfig(long chatConfig);

    void setVideoPaused(boolean isPlaying);

    /**
     * Position is a long, the same type ClipView uses for its times and LiveChatView.saveClip for
     * its position.
     */
    long getVideoPosition();

    void showPkInfo(long roomId, long liveId, List<String> infoList, List<String> infoList2, String vType);

    void showVideoTip(String text);

    void clearCache();

    void setVideoMuted(boolean isMuted);

    void stopVideo();

    /**
     * 播放器接口事件监听
     */
    interface LiveVideoListener {

        void onVideoRoomLoaded(LiveRoomModel liveRoom);

        void onVideoReady();

        void onVideoStop();

        void onVideoSizeChanged(boolean isChange, int left, int right);

        void showVideoError(String text);
    }
}
