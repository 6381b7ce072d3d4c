/*
 * Contract for the video search tab's presenter: the setters fix keyword, sort, clip type,
 * category and search type, then loadLiveRooms fetches a first page on refresh or the next page
 * otherwise, reporting through the nested listener.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;
import java.util.List;

/**
 * Presenter contract of the video search tab. Results come back through LiveRoomListener.
 */
public interface LiveRoomSearchView extends LifecycleHandler {
    interface LiveRoomListener {
        void onLiveRoomsError(int requestCode);
        /**
         * enableNext tells the tab whether another page may be requested after this one.
         */
        void onLiveRoomsLoaded(boolean refresh,boolean enableNext);
    }

    void loadLiveRooms(boolean refresh, String keyword, long filterId, long extraFilterId);
    void setClipType(int sortType);
    void setSortType(int tabType);
    void setCategoryId(long categoryId);
    void setSearchType(int videoType);
    List<LiveListBean> getLiveRoomList();
    void setKeyword(String videoId);
    boolean isAutoLoad();
    boolean isValidKeyword(String userName);
}
