/*
 * Declares a keyword search contract on top of LifecycleHandler, covering hot keywords, keyword
 * search with a settable search type, and a search history that can be read, added to, deleted
 * from or cleared, while KeywordListener receives suggestions with their keyword, tags, history,
 * room lists, a room item tied to a list position, two keyword lists at once and error codes.
 */
package com.syvitia.app.live.ui.search.page;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;

import java.util.List;

public interface SearchKeywordView extends LifecycleHandler {

    interface KeywordListener {
        void onLiveRoomLoaded(int position, GameLiveRoomItem item);
        void onSuggestionsLoaded(boolean success, String keyword, List<String> suggestions);
        void onTagsLoaded(List<LiveSearchMode> tagList);
        void onSearchHistoryLoaded(List<LiveSearchMode> historyList);
        void onListLoaded(List<GameLiveRoomItem> list);
        void onKeywordsLoaded(List<LiveSearchMode> firstList, List<LiveSearchMode> secondList);
        void onSearchError(int errCode);
    }

    void clearData();

    void loadHotKeywords();

    List<LiveSearchMode> getSearchHistory();

    void clearSearchHistory();

    void search(String keyword);

    void addSearchHistory(String keyword);

    void deleteSearchHistory(String keyword);

    void setSearchType(int searchType);
}
