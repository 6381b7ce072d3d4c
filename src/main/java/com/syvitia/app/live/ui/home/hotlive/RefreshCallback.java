/*
 * Handles the response to refreshGames. On success it records the totals and cursors, appends
 * games and categories, rebuilds the hot-room section and tells the view the load finished. On
 * failure it reports the error code. On a first page it also starts a lookup of play addresses for
 * the hot room. The refreshing flag is cleared at the end whatever happened.
 */
package com.syvitia.app.live.ui.home.hotlive;

import com.syvitia.android.aidlbean.model.GameLiveRoomItem;
import com.syvitia.app.live.core.LiveModule;
import com.syvitia.app.live.core.api2.LiveRoomApi;
import com.syvitia.app.live.core.model.LiveHomeBean;
import com.syvitia.app.live.model.LiveGameStudioCategoryBean;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;
import com.pocketsocial.streamcraft.R;

import java.util.ArrayList;

final class RefreshCallback extends RequestCallback {
    final LiveHomeHotPresenter presenter;
    final boolean flag;

    RefreshCallback(LiveHomeHotPresenter presenter, CallbackRegistry callbackRegistry, boolean flag) {
        super(callbackRegistry);
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void deliver(int rc, Object o) {
        LiveHomeBean result = (LiveHomeBean) o;
        if (presenter.view != null) {
            if (rc == 0 && result != null) {
                // Only on a first page: take the hot room and its language, clear old games, and
                // fetch play addresses. Live rooms (status 1) use the resolution list, and other
                // rooms use the history video profile.
                if (presenter.nextGameWeight < 0) {
                    presenter.hotGameLiveRoomItem = result.hotGameLiveRoomItem;
                    presenter.pcHotLang = result.pcHotLang;
                    presenter.gameInfos.clear();
                    if (presenter.hotGameLiveRoomItem != null) {
                        if (presenter.hotGameLiveRoomItem.iStatus == 1L) {
                            // The lists are cleared here because ResolutionCallback only appends
                            // to them.
                            presenter.hlsUrls.clear();
                            presenter.streamcraftUrls.clear();
                            LiveModule.getInstance().getLiveRoomApi().getRecvRtmp(presenter.hotGameLiveRoomItem.iRoomID, "", new ResolutionCallback(presenter, presenter.getDelegateHelper()));
                        } else {
                            LiveModule.getInstance().getLiveRoomApi();
                            LiveRoomApi.getHistoryVideoProfile(2, presenter.hotGameLiveRoomItem.iVideoId, new HistoryProfileCallback(presenter, presenter.getDelegateHelper()));
                        }
                    }
                }
                presenter.allGameCount = result.iAllGameCount;
                presenter.allLiveRoomCount = result.iAllLiveRoomCount;

                if (result.iNextGameWeight <= 0) {
                    presenter.appendGameInfos(result.gameInfos, true);
                } else {
                    presenter.appendGameInfos(result.gameInfos, false);
                }


                // Called before nextGameCategorySkip is overwritten, so appendCategories still
                // sees -1 and clears the previous rows.
                presenter.appendCategories(result.ptGameStudioCategoryList);

                presenter.nextGameWeight = result.iNextGameWeight;
                presenter.nextGameCategorySkip = result.iNextGameCategorySkip;

                GameLiveRoomItem[] array = result.hotGameLiveRoomList;
                // When the response has no hot rooms, the previous hotCategoryList is kept as it
                // was.
                if (array != null && array.length > 0) {
                    presenter.hotCategoryList = new ArrayList<>();
                    LiveGameStudioCategoryBean logo = new LiveGameStudioCategoryBean();
                    logo.opType = 0;
                    logo.pcGameName = presenter.getAppContext().getString(R.string.live_list_title_hotlive);
                    // A title row with game id -1 heads the hot section, followed by one room row
                    // per item.
                    logo.iGameId = -1;
                    presenter.hotCategoryList.add(0, logo);
                    for (GameLiveRoomItem g : array) {
                        LiveGameStudioCategoryBean item = new LiveGameStudioCategoryBean();
                        item.isFromHot = true;
                        item.isShowTag = true;
                        item.opType = 1;
                        item.gameLiveRoomItem = g;
                        presenter.hotCategoryList.add(item);
                    }
                }
                presenter.view.onLoaded(true, presenter.nextGameCategorySkip > 0);
            } else {
                presenter.view.onError(rc);
            }
        }
        // Cleared even when the view is gone or the request failed, so later setTopIconsVisible
        // calls can request categories again.
        presenter.refreshing = false;
    }
}
