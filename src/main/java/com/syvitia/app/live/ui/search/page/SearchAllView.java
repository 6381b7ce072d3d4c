/*
 * Declares a combined search contract on top of LifecycleHandler that covers lives, game rooms and
 * contacts for one keyword, with a separate load call per kind taking a first-page flag, getters
 * for contacts, games and several live lists, a keyword history array, an empty-view hook, and
 * SearchAllListener carrying paging state, merged results and error codes.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.android.aidlbean.model.GameInfo;
import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.android.aidlbean.model.SearchContactItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.model.LiveListBean;
import com.syvitia.app.live.core.model.SearchAllLiveBean;

import java.util.List;

public interface SearchAllView extends LifecycleHandler {

    /**
     * onAllLoaded reports the paging state, onAllLivesLoaded delivers the merged results.
     */
    interface SearchAllListener {
        void onAllLoaded(boolean refresh, boolean hasMore);
        void onAllLivesLoaded(List<SearchAllLiveBean> liveList);
        void onAllError(int errCode);
    }

    List<SearchContactItem> getContacts();

    List<GameInfo> getGames();

    void setKeyword(String keyword);

    void loadLives(boolean isFirstPage, String keyword);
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
