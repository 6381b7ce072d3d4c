/*
 * Handles a further page of game lines. On success it clears the game list if no page had loaded
 * yet, appends the new games, and stores the next weight. It then tells the view a refresh
 * finished. Failures and a missing view are ignored.
 */
package com.syvitia.app.live.ui.home.hotlive;

import com.syvitia.app.live.core.model.LiveHomeBean;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class LoadMoreCallback extends RequestCallback {
    final LiveHomeHotPresenter presenter;
    final boolean flag;

    LoadMoreCallback(LiveHomeHotPresenter presenter, CallbackRegistry callbackRegistry, boolean flag) {
        super(callbackRegistry);
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void deliver(int rc, Object o) {
        LiveHomeBean result = (LiveHomeBean) o;
        if (presenter.view != null) {
            if (rc == 0 && result != null) {
                if (presenter.nextGameWeight < 0) {
                    presenter.gameInfos.clear();
                }

                // A weight of zero or less marks the last page, so the "more" entry is appended
                // after the games.
                if (result.iNextGameWeight <= 0) {
                    presenter.appendGameInfos(result.gameInfos, true);
                } else {
                    presenter.appendGameInfos(result.gameInfos, false);
                }

                // Stored only after appending, because the clear above depends on the old cursor
                // value.
                presenter.nextGameWeight = result.iNextGameWeight;
                presenter.view.onRefreshed(false);
            }
        }
    }
}
