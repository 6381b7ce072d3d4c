/*
 * Declares a paged live-list contract on top of LifecycleHandler: refreshLives and loadMoreLives
 * fill the list read by getLives, and LiveListListener receives counts with a hasMore flag, error
 * codes and room selections.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;

import java.util.List;

public interface LiveListView extends LifecycleHandler {

    interface LiveListListener {
        void onLiveSelected(boolean isLive, long roomId, String pcRoomId, long videoId);
        void onLivesLoaded(int count, boolean hasMore);
        void onLiveError(int errCode);
    }

    void refreshLives();

    void loadMoreLives();

    boolean isLoadFinished();

    List<LiveListBean> getLives();

    void setLives(List<LiveListBean> lives);

    boolean isFollowing(String userName);
}
