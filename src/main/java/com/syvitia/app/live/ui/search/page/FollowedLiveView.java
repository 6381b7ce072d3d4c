/*
 * Contract between the past-videos screen and its presenter: the screen asks for pages, deletions
 * and follow state, and page, room-status and deletion outcomes come back through the nested
 * listener's callbacks.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;
import java.util.List;

/**
 * Presenter contract of a streamer's past videos list. Results come back through
 * FollowedLiveListener.
 */
public interface FollowedLiveView extends LifecycleHandler {
    interface FollowedLiveListener {
        void onPageLoaded(int ret, boolean isLastPage);
        void onRoomStatusLoaded(boolean living, long roomId, String roomCover, long memberCount);
        void onDeleteResult(int ret);
    }

    boolean isOwnRoom();
    List<LiveListBean> getVideos();
    void loadFirstPage();
    void loadNextPage();
    void deleteVideos(List<LiveListBean> list);
    boolean isFollowed(String userName);
}
