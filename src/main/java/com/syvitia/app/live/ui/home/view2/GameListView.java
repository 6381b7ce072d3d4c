/*
 * Contract for the sectioned game list. Results arrive through Callback, and getGameList returns
 * the list to draw.
 */
package com.syvitia.app.live.ui.home.view2;

import com.syvitia.app.framework.wl.lifecycle.LifecycleHandler;
import com.syvitia.im.core.dao.model.GameInfoEntity;

import java.util.List;

public interface GameListView extends LifecycleHandler {

    interface Callback {
        void onError(int ret);

        void onGamesLoaded(boolean refresh, boolean hasMore);

        void onLoadFinished();
    }

    List<GameInfoEntity> getGameList();

    void loadMoreGames(int nextWeight);

    void refreshGames(boolean isRefresh);
}
