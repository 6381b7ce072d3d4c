/*
 * Declares a live search contract on top of LifecycleHandler: setters for category, sort, keyword,
 * clip type and live type configure paged loadLives calls, whose results are read through
 * getLiveList and announced by LiveListener with a hasMore flag or an error code.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;

import java.util.List;

public interface LiveSearchView extends LifecycleHandler {

    interface LiveListener {
        void onLivesLoaded(boolean isFirstPage, boolean hasMore);
        void onLiveError(int errCode);
    }

    boolean isLoading();

    List<LiveListBean> getLiveList();

    void loadLives(boolean isFirstPage, String keyword, long gameId, long langId);

    void setCategoryId(long categoryId);

    boolean isFollowing(String userName);

    void setSortType(int sortType);

    void setKeyword(String keyword);

    void setClipType(int clipType);

    void setLiveType(int liveType);
}
