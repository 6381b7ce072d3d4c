/*
 * Lifecycle-bound contract for picking a game: show or hide the list, toggle and clear search, set
 * the chosen name, ask whether one is selected, and load more. GameSelectListener receives the
 * full, hot, recent and keyword-filtered lists and the chosen position.
 */
package com.syvitia.app.live.ui.golive.model;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.app.live.model.SelectGameBean;

import java.util.List;

public interface GameSelectView extends LifecycleHandler {
    void clearGameSearch();

    void hideGameList();

    boolean hasGameSelection();

    void setGameName(String name);

    void setSearchEnabled(boolean enabled);

    void showGameList();

    /** Loads the next page of games after the stored cursor. */
    void loadMoreGames();

    public interface GameSelectListener {
        void onGameSelected(int position);

        void onGamesFiltered(List<SelectGameBean> games, String keyword);

        void onGamesLoaded(List<SelectGameBean> games);

        void onHotGamesLoaded(List<SelectGameBean> games);

        void onRecentGamesLoaded(List<SelectGameBean> games);
    }
}
