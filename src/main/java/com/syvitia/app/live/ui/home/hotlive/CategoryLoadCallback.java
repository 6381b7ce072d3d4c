/*
 * Receives one page of the category feed and passes it to the presenter. On success it appends the
 * categories, stores the next skip offset and tells the view whether more pages exist. On a
 * nonzero code or a null result it reports the code instead. Nothing is done once the presenter's
 * view is null.
 */
package com.syvitia.app.live.ui.home.hotlive;

import com.syvitia.app.live.core.model.LiveHomeBean;
import com.syvitia.im.core.listeners.RequestCallback;
import com.syvitia.im.core.module.callback.CallbackRegistry;

final class CategoryLoadCallback extends RequestCallback {
    final LiveHomeHotPresenter presenter;
    final boolean flag;

    CategoryLoadCallback(LiveHomeHotPresenter presenter, CallbackRegistry callbackRegistry, boolean flag) {
        super(callbackRegistry);
        this.presenter = presenter;
        this.flag = flag;
    }

    @Override
    public void deliver(int rc, Object o) {
        LiveHomeBean result = (LiveHomeBean) o;
        if (presenter.view != null) {
            if (rc == 0 && result != null) {
                presenter.appendCategories(result.ptGameStudioCategoryList);
                presenter.nextGameCategorySkip = result.iNextGameCategorySkip;
                // A positive skip means another page exists, while zero, negative or the -1 reset
                // value ends paging.
                presenter.view.onLoaded(false, presenter.nextGameCategorySkip > 0);
            } else {
                presenter.view.onError(rc);
            }
        }
    }
}
