/*
 * Builds the game list shown to the view, split into a hot section and a normal section with a
 * header row each. refreshGames pages through getLiveLine using the nextWeight cursor.
 * loadMoreGames instead reads games synchronously from LiveApi.queryGameInfos. The header flags
 * persist across pages, so each header is added once until a first-page reply resets them.
 */
package com.syvitia.app.live.ui.home.hotlive;

import com.syvitia.app.framework.wl.lifecycle.BaseLifecycleHandler;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveApi;
import com.syvitia.app.live.core.model.LiveHomeBean;
import com.syvitia.app.live.ui.home.view2.GameListView;
import com.syvitia.im.core.dao.model.GameInfoEntity;
import com.syvitia.im.core.listeners.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public final class GameListPresenter extends BaseLifecycleHandler implements GameListView {

    boolean hotHeaderAdded = false;
    private List<GameInfoEntity> gameList = new ArrayList<>();
    /**
     * Cursor for getLiveLine. -1 marks the first page, and after a reply it holds iNextGameWeight,
     * where a value above 0 means more pages exist.
     */
    int nextWeight = -1;
    boolean normalHeaderAdded = false;
    GameListView.Callback view;

    public GameListPresenter(GameListView.Callback callback) {
        view = callback;
    }

    @Override
    public final List<GameInfoEntity> getGameList() {
        return gameList;
    }

    @Override
    public final void loadMoreGames(final int next_weight) {
        LiveModule.getInstance().getLiveApi();
        // The games come synchronously from LiveApi.queryGameInfos instead of a network request,
        // and onLoadFinished follows right away.
        List<GameInfoEntity> list = LiveApi.queryGameInfos(20, 0, -1);
        buildGameList(list);
        if (view != null) {
            view.onLoadFinished();
        }
    }

    @Override
    public final void refreshGames(final boolean isRefresh) {
        if (isRefresh) {
            nextWeight = -1;
        }
        final int pageFlag = LiveApi.PAGE_FLAG_4;
        // The weight is copied so the request uses the value in effect when it is sent.
        final int weight = nextWeight;
        RequestCallback<LiveHomeBean> callback = new RequestCallback<LiveHomeBean>(getDelegateHelper()) {
            @Override
            public final void deliver(int ret, LiveHomeBean liveHomeBean) {
                if (view != null) {
                    if (ret != 0 || liveHomeBean == null) {
                        view.onError(ret);
                    } else {
                        // A cursor of 0 or below means a first page (-1) or a reply after the last
                        // page, so both headers may be added again.
                        if (nextWeight <= 0) {
                            normalHeaderAdded = false;
                            hotHeaderAdded = false;
                        }
                        buildGameList(liveHomeBean.gameInfos);
                        // nextWeight is updated only after buildGameList, so buildGameList still
                        // sees -1 on the first page and replaces the list instead of appending.
                        nextWeight = liveHomeBean.iNextGameWeight;
                        view.onGamesLoaded(isRefresh, nextWeight > 0);
                    }
                }
            }
        };
        LiveModule.getInstance().getLiveApi().getLiveLine(pageFlag, weight, -1, "", callback);
    }

    // Splits the games into a hot section and a normal section, each with one header item
    final void buildGameList(List<GameInfoEntity> list) {
        List<GameInfoEntity> hotGames = new ArrayList();
        List<GameInfoEntity> normalGames = new ArrayList();
        // Entries whose hot flag is neither 0 nor 1 are skipped. Rows get itemType 3 or 4, and the
        // header rows get -3 or -4.
        for (GameInfoEntity gameInfoEntity : list) {
            if (gameInfoEntity.getIHotFlag().intValue() == 1) {
                if (!hotHeaderAdded) {
                    GameInfoEntity header = new GameInfoEntity();
                    header.itemType = -3;
                    hotGames.add(header);
                    hotHeaderAdded = true;
                }
                gameInfoEntity.itemType = 3;
                hotGames.add(gameInfoEntity);
            } else if (gameInfoEntity.getIHotFlag().intValue() == 0) {
                if (!normalHeaderAdded) {
                    GameInfoEntity header = new GameInfoEntity();
                    header.itemType = -4;
                    normalGames.add(header);
                    normalHeaderAdded = true;
                }
                gameInfoEntity.itemType = 4;
                normalGames.add(gameInfoEntity);
            }
        }
        // Only the first page, with nextWeight -1, clears the list. Later pages append hot games
        // and then normal games, so a hot game on page two lands after page one's normal section
        // with no new header.
        if (nextWeight < 0) {
            gameList.clear();
            gameList.addAll(hotGames);
            gameList.addAll(normalGames);
            return;
        }
        gameList.addAll(hotGames);
        gameList.addAll(normalGames);
    }
}
