package com.syvitia.app.live.ui.search.presenter;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.live.core.db.dao.model.LiveSearchMode;

import java.util.List;

/**
 * What SearchSuggestPresenter reports to the search screen: hot and recent keywords, game tags,
 * recommended rooms, typed suggestions and the room found for a keyword.
 */
public interface GameSearchListener {
    void onGameSearchError(int errCode);

    void onSearchModesLoaded(List<LiveSearchMode> modes);

    void onModesUpdated(List<LiveSearchMode> hotModes, List<LiveSearchMode> historyModes);

    void onGameRoomsLoaded(List<GameLiveRoomItem> rooms);

    void onModesLoaded(List<LiveSearchMode> modes);

    void onSuggestionsLoaded(boolean hasUserItem, String searchKey, List<String> suggestions);

    void onGameRoomClicked(int errorCode, GameLiveRoomItem room);
}
