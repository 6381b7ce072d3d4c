package com.syvitia.app.live.ui.search.page;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.SearchAllLiveBean;

import java.util.List;

/**
 * Combined search page. Lives, users, games and videos are each paged on their own through a load
 * method taking isFirstPage, and clearData resets what has been gathered.
 */
public interface SearchAllView extends LifecycleHandler {

    /**
     * onSearchFinished reports the paging state, and onListLoaded delivers the merged results.
     */
    interface SearchAllListener {
        void onSearchFinished(boolean isFirstPage, boolean hasMore);
        void onListLoaded(List<SearchAllLiveBean> list);
        void onSearchError(int errCode);
    
        void onAllLoaded(boolean refresh, boolean hasMore);
        void onAllLivesLoaded(List<SearchAllLiveBean> liveList);
        void onAllError(int errCode);
    }

    String[] getSearchTypes();

    void clearData();

    List<LiveListBean> getLives();

    List<SearchContactItem> getContacts();

    List<GameInfo> getGames();

    List<LiveListBean> getHistoryLives();

    List<SearchAllLiveBean> getSearchResults();

    void setLiveRooms(List<GameLiveRoomItem> liveRooms);

    void setKeyword(String keyword);

    void searchAll(String keyword);

    void loadLives(boolean isFirstPage, String keyword);

    void loadUsers(boolean isFirstPage, String keyword);

    void loadGames(boolean isFirstPage, String keyword);

    void loadVideos(boolean isFirstPage, String keyword);
    void setUserKeyword(String keyword);
    void setGameRooms(List<GameLiveRoomItem> modes);
    void showEmptyView();
    void loadAllLives(boolean isFirst, String keyword);
    void loadGameRooms(boolean isFirst, String keyword);
    void loadContacts(boolean isFirst, String keyword);
    List<LiveListBean> getLiveList();
    List<LiveListBean> getOtherLives();
    List<SearchAllLiveBean> getAllLives();
    String[] getKeywordHistory();
}
